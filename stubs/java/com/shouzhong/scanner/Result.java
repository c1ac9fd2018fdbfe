/*
 * Stand-in for the Scanner library (com.shouzhong.scanner): a recognition result, its text in data
 * (JSON for an ID card; from the stand-in ScannerUtils, with empty fields, as it reads nothing).
 */
package com.shouzhong.scanner;

public class Result {

    public String data;
}
