package com.quararex.dna.model2;

/** ReturnObject of the sign-in (daily check-in) answer. */
public class BaseSign extends BaseData {
}
