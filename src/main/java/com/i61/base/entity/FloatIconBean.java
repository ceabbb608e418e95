package com.i61.base.entity;

/**
 * A floating entry icon configured by the server.
 */
public class FloatIconBean {
}
