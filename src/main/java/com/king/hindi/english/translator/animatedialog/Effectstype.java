/*
 * Each constant holds a BaseEffects subclass; getAnimator builds a new instance of it by
 * reflection and wraps any failure, such as a missing no-argument constructor, in
 * IllegalStateException.
 */
package com.king.hindi.english.translator.animatedialog;

//The entrance effects that NiftyDialogBuilder can play.
public enum Effectstype {

    RotateBottom(RotateBottom.class);

    private final Class<? extends BaseEffects> effectsClazz;

    Effectstype(Class<? extends BaseEffects> mclass) {
        effectsClazz = mclass;
    }

    public BaseEffects getAnimator() {
        try {
            return effectsClazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
