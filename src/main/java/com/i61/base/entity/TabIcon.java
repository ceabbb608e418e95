package com.i61.base.entity;

/**
 * A bottom-tab icon configured by the server.
 */
public class TabIcon {
}
