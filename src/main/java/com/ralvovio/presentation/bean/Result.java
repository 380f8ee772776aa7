package com.ralvovio.presentation.bean;

/**
 * Answer of the daily check-in; the check-in carries no data back.
 */
public class Result {
}
