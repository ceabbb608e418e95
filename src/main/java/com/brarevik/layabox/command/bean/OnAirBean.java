/*
 * A mutable holder for an item id, its client-area position (x, y) and size, and separate width
 * and height ratios, all as floats. The constructor sets only the id, position and size. The
 * ratios stay 0 until their setters are called.
 */
package com.brarevik.layabox.command.bean;

/**
 * 当前点
 */
public class OnAirBean {

    private int id;

    private float clientY;
    private float clientX;
    private float clientWidth;
    private float clientHeight;
    /**
     * Set independently of the client size; nothing here derives it from width or height.
     */
    private float widthRadio;
    private float heightRadio;

    public OnAirBean(int id, float clientY, float clientX, float clientWidth, float clientHeight) {
        this.id = id;
        this.clientY = clientY;
        this.clientX = clientX;
        this.clientWidth = clientWidth;
        this.clientHeight = clientHeight;
    }

    public float getClientHeight() {
        return clientHeight;
    }

    public float getClientWidth() {
        return clientWidth;
    }

    public float getClientX() {
        return clientX;
    }

    public float getClientY() {
        return clientY;
    }

    public float getHeightRadio() {
        return heightRadio;
    }

    public int getId() {
        return id;
    }

    public float getWidthRadio() {
        return widthRadio;
    }

    public void setClientHeight(float clientHeight) {
        this.clientHeight = clientHeight;
    }

    public void setClientWidth(float clientWidth) {
        this.clientWidth = clientWidth;
    }

    /**
     * Takes an int that is widened to the float field, unlike the other position and size setters,
     * which take floats.
     */
    public void setClientX(int clientX) {
        this.clientX = clientX;
    }

    public void setClientY(float clientY) {
        this.clientY = clientY;
    }

    public void setHeightRadio(float heightRadio) {
        this.heightRadio = heightRadio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWidthRadio(float widthRadio) {
        this.widthRadio = widthRadio;
    }
}
