// Stand-in for Facebook's ad SDK: any ad its listeners are told about.
package com.facebook.ads;

public interface Ad {
}
