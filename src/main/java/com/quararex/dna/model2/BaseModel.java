/*
 * Gson fills this from each answer, with T fixed by the caller's TypeToken.
 */
package com.quararex.dna.model2;

/** Server answer: ReturnCode (0 = ok), Message and ReturnObject. */
public class BaseModel<T> {
    public int ReturnCode;
    public String Message;
    public T ReturnObject;
}
