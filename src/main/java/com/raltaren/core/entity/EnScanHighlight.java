package com.raltaren.core.entity;

/**
 * One highlight found by scanning a page. The viewer only collects these and hands the list to the
 * PDF views; it reads no field of its own.
 */
public class EnScanHighlight {

}
