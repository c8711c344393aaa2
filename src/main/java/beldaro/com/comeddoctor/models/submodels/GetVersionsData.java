/*
 * Empty class; any JSON parsed into it keeps no values.
 */
package beldaro.com.comeddoctor.models.submodels;

public class GetVersionsData {
}
