/*
 * Request body that pairs the chosen laboratory tests with a protocol id; with field-name
 * serialization the JSON keys are LaboratoryTests and ProtocolId as written.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.IdAndNameModelData;

public class SaveLaboratoryTestProcessBody {
    ArrayList<IdAndNameModelData> LaboratoryTests;
    int ProtocolId;

    public SaveLaboratoryTestProcessBody(ArrayList<IdAndNameModelData> laboratoryTests, int protocolId) {
        LaboratoryTests = laboratoryTests;
        ProtocolId = protocolId;
    }
}
