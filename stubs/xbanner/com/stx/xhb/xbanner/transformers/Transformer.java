// Stand-in for XBanner's page-change effects (com.stx.xhb.xbanner.transformers.Transformer): only
// the plain slide.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
