package com.brarevik.layabox.command.bean;

/**
 * One entry of the "consultStudent" mate data: a fault reported for a student.
 */
public class ReportFaultData {
    private long studentId;
    private String type;
    private String msg;

    @Override
    public String toString() {
        return "ReportFaultData{studentId=" + studentId + ", type='" + type + "', msg='" + msg + "'}";
    }
}
