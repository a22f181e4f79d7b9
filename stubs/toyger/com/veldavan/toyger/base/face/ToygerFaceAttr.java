// Stand-in for the Toyger face algorithm library (native engine, can't be had): face attributes reported by the face service.
package com.veldavan.toyger.base.face;

import com.veldavan.toyger.base.algorithm.TGFaceAttr;

public class ToygerFaceAttr extends TGFaceAttr {
}
