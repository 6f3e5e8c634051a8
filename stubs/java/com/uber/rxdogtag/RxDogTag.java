// Stand-in for RxDogTag (com.uber.rxdogtag:rxdogtag is not served by the registry). The real
// library only adds the subscribe site to the stack traces of RxJava errors, a debugging aid;
// here install() changes nothing, and RxJava's errors reach the app's handlers as they are.
package com.uber.rxdogtag;

public final class RxDogTag {

    private RxDogTag() {
    }

    public static void install() {
    }
}
