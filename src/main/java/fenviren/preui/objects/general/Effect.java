/*
 * A single-method callback: implementers do their work in processEffect, which takes and returns
 * nothing.
 */
package fenviren.preui.objects.general;

public interface Effect {
    public void processEffect();
}
