/*
 * Wraps workup process sync models in one package-private list, kept by reference so the caller's
 * later edits show here.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.WorkupProcessSyncModel;

public class SaveWorkupProcessBody {
    ArrayList<WorkupProcessSyncModel> WorkupProcesses;

    public SaveWorkupProcessBody(ArrayList<WorkupProcessSyncModel> models) {
        WorkupProcesses = models;
    }
}
