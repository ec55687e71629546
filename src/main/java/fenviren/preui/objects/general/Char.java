/*
 * Wraps a single char in an object whose field can be changed in place.
 */
package fenviren.preui.objects.general;

public class Char {
    
    public char value;
    
    public Char(char setChar) {
        value = setChar;
    }
    
}
