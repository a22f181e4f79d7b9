// Stand-in for the Toyger face algorithm library (native engine, can't be had): the state the face service reports.
package com.veldavan.toyger.base.face;

import faceverify.ToygerState;

/**
 * messageCode is the running state of the scan; staticMessage the prompt to show (0: none,
 * 6: start the colour-flash step).
 */
public class ToygerFaceState extends ToygerState {
    public int messageCode;
    public int staticMessage;

    public ToygerFaceState(int messageCode, int staticMessage) {
        this.messageCode = messageCode;
        this.staticMessage = staticMessage;
    }
}
