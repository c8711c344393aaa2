/*
 * Carries one process id string, fixed at construction and never exposed through getters or
 * setters.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class AnamnesisResult {
    private String AnamnesisProcessId;

    public AnamnesisResult(String anamnesisProcessId){
        this.AnamnesisProcessId = anamnesisProcessId;
    }
}
