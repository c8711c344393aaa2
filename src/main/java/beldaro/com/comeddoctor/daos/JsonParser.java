/*
 * Turns a raw JSON string into a JsonDataModel by reading the top-level success flag and then the
 * profile and server fields from the nested "Data" object.
 */
package beldaro.com.comeddoctor.daos;

import org.json.JSONObject;

import beldaro.com.comeddoctor.models.JsonDataModel;
import beldaro.com.comeddoctor.util.JsonFunctions;

public class JsonParser {

    public static JsonDataModel parseJson(String json) {

        JsonDataModel jsonModel = new JsonDataModel();

        JSONObject obj = null;
        // A parse failure is only printed, so obj stays null and the field reads below still run
        // on it.
        try {
            obj = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every string field below comes from this nested object, while the success flag is read
        // from the top level.
        JSONObject dataObject = JsonFunctions.getJsonObjectFromObject(obj, "Data");

        jsonModel.IsSuccessfull = JsonFunctions.getBooleanValue(obj, "IsSuccessfull");

        jsonModel.ApiUrl = JsonFunctions.getStringValue(dataObject, "ApiUrl");

        jsonModel.AppColor = JsonFunctions.getStringValue(dataObject, "AppColor");

        jsonModel.Gsm = JsonFunctions.getStringValue(dataObject, "Gsm");

        jsonModel.Hospital = JsonFunctions.getStringValue(dataObject, "Hospital");

        jsonModel.HospitalImage = JsonFunctions.getStringValue(dataObject, "HospitalImage");

        jsonModel.Name = JsonFunctions.getStringValue(dataObject, "Name");

        jsonModel.PersonnelId = JsonFunctions.getStringValue(dataObject, "PersonnelId");

        jsonModel.PersonnelImage = JsonFunctions.getStringValue(dataObject, "PersonnelImage");

        jsonModel.UserName = JsonFunctions.getStringValue(dataObject, "UserName");

        return jsonModel;

    }
}
