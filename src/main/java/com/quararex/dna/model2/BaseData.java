package com.quararex.dna.model2;

import java.io.Serializable;

/** Plain base of the app's models. */
public class BaseData implements Serializable {
}
