package com.zenlatix.base.userpayment;

/**
 * A result code with its message. Code 0 is success.
 */
public class State {
    public static final State OK = new State(0, "OK");

    int code;
    String msg;

    public State(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Keeps the code and appends to the message.
     */
    public State withMsg(String more) {
        return new State(code, msg + " " + more);
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
