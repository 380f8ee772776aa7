package com.ralvovio.presentation.bean;

/**
 * Answer of a panel call whose body nothing reads; only success or failure counts.
 */
public class Response {
}
