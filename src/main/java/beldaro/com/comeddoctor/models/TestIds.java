/*
 * Holds one int array that starts null; the class declares no constructor or accessors.
 */
package beldaro.com.comeddoctor.models;

public class TestIds {
    int[] ids;
}
