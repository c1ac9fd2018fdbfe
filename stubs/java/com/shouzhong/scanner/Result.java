/*
 * Stand-in for the Scanner library (com.shouzhong.scanner): a recognition result, its text in data
 * (JSON for an ID card). The stand-in ScannerUtils never makes one, as there is no OCR engine here.
 */
package com.shouzhong.scanner;

public class Result {

    public String data;
}
