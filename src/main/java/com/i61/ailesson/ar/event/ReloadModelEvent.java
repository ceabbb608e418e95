/*
 * Event carrying a model name and an integer type for reloading.
 */
package com.i61.ailesson.ar.event;

/**  重新加载模型事件  */
public class ReloadModelEvent {
    public String name;//模型名称
    public int type;
}
