/*
 * Declares the app's server API as a Retrofit 1 interface, with one asynchronous POST per
 * endpoint: each method sends its body object as JSON and hands the parsed reply to a Callback
 * instead of returning it. A RestAdapter built elsewhere turns the interface into a working object
 * and supplies the base endpoint that every path here is appended to. Each call returns at once,
 * and the result arrives later through success or failure. Several endpoints share body or reply
 * classes, so a change to one such model affects every endpoint that uses it.
 */
package beldaro.com.comeddoctor.interfaces;

import beldaro.com.comeddoctor.models.Appointment;
import beldaro.com.comeddoctor.models.CheckVersion;
import beldaro.com.comeddoctor.models.ConsultationDetail;
import beldaro.com.comeddoctor.models.ConsultationDoctor;
import beldaro.com.comeddoctor.models.GetAnamnesisResult;
import beldaro.com.comeddoctor.models.GetBranches;
import beldaro.com.comeddoctor.models.GetDoctors;
import beldaro.com.comeddoctor.models.GetLookUp;
import beldaro.com.comeddoctor.models.GetMedicines;
import beldaro.com.comeddoctor.models.GetOrderTemplates;
import beldaro.com.comeddoctor.models.GetUsers;
import beldaro.com.comeddoctor.models.GetVersions;
import beldaro.com.comeddoctor.models.GetWorkupGroups;
import beldaro.com.comeddoctor.models.GetWorkups;
import beldaro.com.comeddoctor.models.History;
import beldaro.com.comeddoctor.models.HistoryDetail;
import beldaro.com.comeddoctor.models.IdAndNameModel;
import beldaro.com.comeddoctor.models.LaboratoryDetail;
import beldaro.com.comeddoctor.models.LaboratoryTestProcess;
import beldaro.com.comeddoctor.models.Login;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.Observation;
import beldaro.com.comeddoctor.models.OperationNotes;
import beldaro.com.comeddoctor.models.OperationNotesDetail;
import beldaro.com.comeddoctor.models.OrderImplementationTimes;
import beldaro.com.comeddoctor.models.OrderList;
import beldaro.com.comeddoctor.models.OrderListDetail;
import beldaro.com.comeddoctor.models.OrderParameters;
import beldaro.com.comeddoctor.models.Patient;
import beldaro.com.comeddoctor.models.PatientDetail;
import beldaro.com.comeddoctor.models.PatientDischarge;
import beldaro.com.comeddoctor.models.PostBodyModels.AnamnesisResult;
import beldaro.com.comeddoctor.models.PostBodyModels.AppointmentBody;
import beldaro.com.comeddoctor.models.PostBodyModels.CheckVersionBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationDoctorBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationPatientBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteAndStopOrderBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteRadiologyBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DischargeBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetBranchesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetDoctorsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetLaboratoryTestsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetLookUpBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetMedicinesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetOrderParametersBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetOrderTemplatesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetPreviousOrdersBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetUsersBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetVersionsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetWorkupGroupsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetWorkupsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.HistoryBody;
import beldaro.com.comeddoctor.models.PostBodyModels.HistoryDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.LaboratoryDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.LaboratoryGroupTestBody;
import beldaro.com.comeddoctor.models.PostBodyModels.LaboratoryTestBody;
import beldaro.com.comeddoctor.models.PostBodyModels.LoginBody;
import beldaro.com.comeddoctor.models.PostBodyModels.NewObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OperationNotesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OperationNotesDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderImplementationTimesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderListBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderListDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.PatientBody;
import beldaro.com.comeddoctor.models.PostBodyModels.PatientDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.PrescriptionBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RadiologyBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RadiologyDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RequestConsultationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ResponseConsultationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SaveLaboratoryTestProcessBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SaveOrderBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SaveWorkupProcessBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SmsBody;
import beldaro.com.comeddoctor.models.Prescription;
import beldaro.com.comeddoctor.models.Radiology;
import beldaro.com.comeddoctor.models.RadiologyDetail;
import beldaro.com.comeddoctor.models.SaveLaboratoryTestProcess;
import beldaro.com.comeddoctor.models.SaveWorkupProcess;
import beldaro.com.comeddoctor.models.Sms;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * RestInterface (RetrofitInterface, or RetrofitService)
 */
public interface RestInterface {

    /**
     * The path is relative to the RestAdapter's endpoint, and the body is turned into JSON by the
     * adapter's converter. By default Retrofit 1 runs Android callbacks on the main thread, so
     * success and failure may touch views directly.
     */
    @POST("/public/getlookup")
    void postGetLookUpJSON(@Body GetLookUpBody body, Callback<GetLookUp> callback);

    /**
     * Sign-in is kept apart from the "/medical" calls under an "/auth" prefix, as are the two
     * activation-code calls that follow.
     */
    @POST("/auth/signin")
    void postLoginJSON(@Body LoginBody loginBody, Callback<Login> callback);

    /**
     * Shares SmsBody and the Sms reply with the resend call below and differs only in path, so a
     * field added to SmsBody is sent to both endpoints.
     */
    @POST("/auth/ActivationCodeValidate")
    void postSmsVerifyJSON(@Body SmsBody smsBody, Callback<Sms> callback);

    @POST("/auth/sendactivationcode")
    void postSmsResendJSON(@Body SmsBody smsBody, Callback<Sms> callback);

    @POST("/medical/getuser")
    void postGetUsersJSON(@Body GetUsersBody body, Callback<GetUsers> callback);

    @POST("/medical/getdoctors")
    void postGetDoctorsJSON(@Body GetDoctorsBody body, Callback<GetDoctors> callback);

    @POST("/medical/getversions")
    void postGetVersionsJSON(@Body GetVersionsBody body, Callback<GetVersions> callback);

    @POST("/medical/getordertemplates")
    void postGetOrderTemplatesJSON(@Body GetOrderTemplatesBody body, Callback<GetOrderTemplates> callback);

    @POST("/medical/getmedicines")
    void postGetMedicinesJSON(@Body GetMedicinesBody body, Callback<GetMedicines> callback);

    @POST("/medical/getorderparameters")
    void postGetOrderParametersJSON(@Body GetOrderParametersBody body, Callback<OrderParameters> callback);

    /**
     * Saving an order reuses the SaveWorkupProcess reply class that the workup save call also
     * uses. Any field added to that class for one endpoint is parsed for both.
     */
    @POST("/medical/saveorder")
    void postSaveOrderJSON(@Body SaveOrderBody body, Callback<SaveWorkupProcess> callback);

    /**
     * Previous orders come back as GetMedicines, the same type as the medicine lookup, so code
     * reading this reply can share handling with the medicine list.
     */
    @POST("/medical/getpreviousorders")
    void postGetPreviousOrdersJSON(@Body GetPreviousOrdersBody body, Callback<GetMedicines> callback);

    /**
     * Stop and delete take the same DeleteAndStopOrderBody and both reply with NewObservation.
     * Only the path chooses which action the server performs.
     */
    @POST("/medical/stoporder")
    void postStopOrderJSON(@Body DeleteAndStopOrderBody body, Callback<NewObservation> callback);

    @POST("/medical/deleteorder")
    void postDeleteOrderJSON(@Body DeleteAndStopOrderBody body, Callback<NewObservation> callback);

    @POST("/medical/getorderimplementationtimes")
    void postGetOrderImplementationTimesJSON(@Body OrderImplementationTimesBody body, Callback<OrderImplementationTimes> callback);

    /**
     * Both consultation request and response saves reply with NewObservation, like most of the
     * save and delete calls here.
     */
    @POST("/medical/saveconsultationdemand")
    void postRequestConsultationJSON(@Body RequestConsultationBody body, Callback<NewObservation> callback);

    @POST("/medical/saveconsultationresponse")
    void postResponseConsultationJSON(@Body ResponseConsultationBody body, Callback<NewObservation> callback);

    /**
     * Like every method here, this returns nothing. The version check result is only available
     * inside the callback, so code that depends on it must run from there.
     */
    @POST("/medical/checkversion")
    void postCheckVersionJSON(@Body CheckVersionBody body, Callback<CheckVersion> callback);

    @POST("/medical/getworkupgroups")
    void postGetWorkupGroupsJSON(@Body GetWorkupGroupsBody body, Callback<GetWorkupGroups> callback);

    @POST("/medical/getworkups")
    void postGetWorkupsJSON(@Body GetWorkupsBody body, Callback<GetWorkups> callback);

    @POST("/medical/saveworkupprocess")
    void postSaveWorkupProcessJSON(@Body SaveWorkupProcessBody body, Callback<SaveWorkupProcess> callback);

    /**
     * Calls the server's delete-workup-process path. The body type is DeleteRadiologyBody and the
     * reply is NewObservation.
     */
    @POST("/medical/deleteworkupprocess")
    void postDeleteRadiologyJSON(@Body DeleteRadiologyBody body, Callback<NewObservation> callback);

    /**
     * Reads from the server's get-workup-process path and parses the reply as Radiology. The call
     * below fetches a single workup result as RadiologyDetail.
     */
    @POST("/medical/getworkupprocess")
    void postRadiologyJSON(@Body RadiologyBody body, Callback<Radiology> callback);

    @POST("/medical/getworkupresult")
    void postRadiologyDetailJSON(@Body RadiologyDetailBody body, Callback<RadiologyDetail> callback);

    @POST("/medical/getobservationnotes")
    void postObservationJSON(@Body ObservationBody body, Callback<Observation> callback);

    @POST("/medical/saveobservationnote")
    void postNewObservationJSON(@Body NewObservationBody body, Callback<NewObservation> callback);

    /**
     * DeleteObservationBody is also the body for deleting a laboratory test process and a
     * consultation further down, so changing its fields changes all three requests.
     */
    @POST("/medical/deleteobservationnote")
    void postDeleteObservationJSON(@Body DeleteObservationBody body, Callback<NewObservation> callback);

    /**
     * The single-test and group-test process calls both parse into LaboratoryTestProcess, so that
     * one class must hold the fields of both replies.
     */
    @POST("/medical/getlaboratorytestprocesses")
    void postLaboratoryTestProcessJSON(@Body LaboratoryTestBody body, Callback<LaboratoryTestProcess> callback);

    @POST("/medical/savelaboratorytestprocess")
    void postSaveLaboratoryTestProcessJSON(@Body SaveLaboratoryTestProcessBody body, Callback<SaveLaboratoryTestProcess> callback);

    @POST("/medical/deletelaboratorytestprocess")
    void postDeleteLaboratoryTestProcessJSON(@Body DeleteObservationBody body, Callback<NewObservation> callback);

    @POST("/medical/getlaboratorygrouptestprocesses")
    void postLaboratoryGroupTestProcessJSON(@Body LaboratoryGroupTestBody body, Callback<LaboratoryTestProcess> callback);

    /**
     * The path is sent exactly as written here, with capital letters, unlike most paths in this
     * interface.
     */
    @POST("/Medical/GetPatients")
    void postGetPatientsJSON(@Body PatientBody patientBody, Callback<Patient> callback);

    @POST("/medical/getexamination")
    void postPatientDetailJSON(@Body PatientDetailBody body, Callback<PatientDetail> callback);

    /**
     * Maps to the server's get-operation-report path. The call below maps to get-operations and
     * parses into OperationNotesDetail.
     */
    @POST("/medical/getoperationreport")
    void postOperationNotesJSON(@Body OperationNotesBody body, Callback<OperationNotes> callback);

    @POST("/medical/getoperations")
    void postOperationNotesDetailJSON(@Body OperationNotesDetailBody body, Callback<OperationNotesDetail> callback);

    /**
     * Doctor-wide and patient-specific consultation lists take different bodies but both parse
     * into ConsultationDoctor.
     */
    @POST("/medical/getdoctorconsultations")
    void postGetDoctorConsJSON(@Body ConsultationDoctorBody body, Callback<ConsultationDoctor> callback);

    @POST("/medical/getpatientconsultations")
    void postPatientConsultationJSON(@Body ConsultationPatientBody body, Callback<ConsultationDoctor> callback);

    @POST("/medical/getconsultation")
    void postConsultationJSON(@Body ConsultationDetailBody body, Callback<ConsultationDetail> callback);

    @POST("/medical/deleteconsultation")
    void postDeleteConsultationJSON(@Body DeleteObservationBody body, Callback<NewObservation> callback);

    /**
     * Fetches order implementation details into OrderListDetail. The call after it fetches the
     * order list itself into OrderList.
     */
    @POST("/medical/getorderimplementationdetails")
    void postOrderListDetailJSON(@Body OrderListDetailBody body, Callback<OrderListDetail> callback);

    @POST("/medical/getorders")
    void postOrderListJSON(@Body OrderListBody body, Callback<OrderList> callback);

    @POST("/medical/getlaboratorytesthistories")
    void postLaboratoryDetailJSON(@Body LaboratoryDetailBody body, Callback<LaboratoryDetail> callback);

    /**
     * Maps to the server's protocol-history path. The next call maps to the epicrisis path and
     * parses into HistoryDetail.
     */
    @POST("/medical/getprotocolhistories")
    void postHistoryJSON(@Body HistoryBody body, Callback<History> callback);

    @POST("/medical/getepicrisis")
    void postHistoryDetailJSON(@Body HistoryDetailBody body, Callback<HistoryDetail> callback);

    @POST("/medical/getbranches")
    void postGetBranchesJSON(@Body GetBranchesBody body, Callback<GetBranches> callback);

    @POST("/medical/getappointments")
    void postAppointmentJSON(@Body AppointmentBody body, Callback<Appointment> callback);

    /**
     * Unlike most write calls here, discharge has its own reply class, PatientDischarge, rather
     * than NewObservation.
     */
    @POST("/medical/patientdischarge")
    void postPatientDischargeJSON(@Body DischargeBody body, Callback<PatientDischarge> callback);

    /**
     * Laboratory tests are parsed into the generic IdAndNameModel rather than a dedicated list
     * type.
     */
    @POST("/medical/getlaboratorytests")
    void postGetLaboratoryTestsJSON(@Body GetLaboratoryTestsBody body, Callback<IdAndNameModel> callback);

    @POST("/medical/getprescriptions")
    void postPrescriptionJSON(@Body PrescriptionBody body, Callback<Prescription> callback);

    /**
     * Takes the AnamnesisResult body class from PostBodyModels and parses the reply into
     * GetAnamnesisResult. The path keeps its capital letters as written.
     */
    @POST("/medical/GetAnamnesisResult")
    void postAnamnesisResultJSON(@Body AnamnesisResult body, Callback<GetAnamnesisResult> callback);
}
