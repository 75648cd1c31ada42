/* Stand-in for Facebook's like button (com.facebook.share.widget): only the kinds of object it likes. */
package com.facebook.share.widget;

public class LikeView {
    public enum ObjectType { PAGE }
}
