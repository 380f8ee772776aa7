package com.ralvovio.presentation.entity;

/**
 * Base of the panel answers that carry their payload in a field.
 */
public class ResponseEntity {
}
