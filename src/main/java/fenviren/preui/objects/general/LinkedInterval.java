/*
 * An Interval that also carries one Effect of type t, null until assigned.
 */
package fenviren.preui.objects.general;

public class LinkedInterval<t extends Effect> extends Interval {

    public t linkedEffect;

    public LinkedInterval(int setFrom, int setTo, int setID) {
        super(setFrom, setTo, setID);
    }
}
