// Stand-in for the Toyger face algorithm library (native engine, can't be had): base of the attributes it reports.
package com.veldavan.toyger.base;

/**
 * Base of every attribute set the algorithm hands back with a status code.
 */
public class ToygerAttr {
}
