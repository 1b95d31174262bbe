/*
 * Wraps each operation of one SOAP 1.1 web service in a blocking Java method that returns the
 * reply as a String. Every method follows the same sequence: build a SoapObject named after the
 * operation in the shared namespace, add named properties in order, wrap it in a .NET-style
 * envelope, post it through a new HttpTransportSE to SOAP_ADDRESS with a SOAPAction of SOAP_ACTION
 * plus the operation name, then read envelope.getResponse(). Several methods read booth identity
 * or the user ID from SECApp.getSession() rather than from parameters. Calls share only the three
 * final string fields, so they can be made in any order. On any exception, the exception's text is
 * returned in place of a reply.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.webservice;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import ser.dhanu.sec.nagarnikaypresidingofficer.SECApp;

/**
 * Holds no mutable state: each instance carries the namespace, action prefix and endpoint as final
 * strings, and every method builds and discards its own request, envelope and transport. Callers
 * get a String in every case, either the stringified server result or the exception text, so they
 * must inspect the content to tell success from failure.
 */
public class callWebService {

    /**
     * Prefix of the SOAPAction header. Each call appends the operation name with no separator, so
     * this value's own trailing slash is what keeps the two apart; the update check, for example,
     * sends this string followed directly by checkUpdatesXML.
     */
    public final String SOAP_ACTION = "http://tempuri.org/";
    /**
     * Namespace given to every request SoapObject. It must match the service's target namespace,
     * because the operation element and its children are resolved by namespace plus name. It holds
     * the same text as SOAP_ACTION, but it is used for the XML element rather than the HTTP
     * header.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * Every operation below posts to this single endpoint; only the operation name and the
     * properties differ between calls. The system property soap.address points it elsewhere.
     */
    public final String SOAP_ADDRESS = System.getProperty("soap.address", "https://election-service.example/webservice/np2023.asmx");

    /**
     * Sends the checkUpdatesXML operation with one fixed property, AppName set to "PO", so the
     * request does not depend on the session or on any argument. The result is whatever
     * envelope.getResponse() yields, converted with toString(); the method does not parse it.
     */
    public String CheckUpdate(){
        // resultRes starts null and is assigned on both the success path and the catch path, so by
        // the final return it holds either the response object or the exception text.
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "checkUpdatesXML");
        request.addProperty("AppName", "PO");
        // VER11 selects SOAP 1.1 framing, in which the SOAPAction HTTP header built in the call
        // below tells the service which operation is meant.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet = true makes ksoap2 serialize in the style .NET web services expect, qualifying
        // the parameter elements with the request namespace, so the service can bind them to its
        // parameters by name.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // A new transport is created for each call, pointing at the endpoint read when this object
        // was constructed; nothing is pooled or reused between calls.
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            // call blocks the calling thread until the server answers or an exception is raised.
            // The operation name appended here must match the one given to the SoapObject above,
            // because the header and the body element name the same operation.
            androidHttpTransport.call(SOAP_ACTION+"checkUpdatesXML", envelope);
            // getResponse yields either a SoapPrimitive for a simple return value or a SoapObject
            // for a structured one. toString on a SoapObject gives ksoap2's own bracketed text,
            // not the XML.
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            // Any failure is caught here and turned into the exception's toString text, so it
            // flows back to the caller as an ordinary string instead of propagating. This covers a
            // network or HTTP error, a SOAP fault reply thrown by getResponse, or a parse error.
            resultRes =e.toString();
        }
        // Single exit point: converts whichever object resultRes holds into the returned String.
        return resultRes.toString();
    }

    /**
     * Posts UserID and Password to the LoginSECPO operation with the values added unchanged, and
     * returns the server's reply text. Deciding whether that reply means success is left to the
     * caller.
     */
    public String LoginAuthentication(String UserID,String Password){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "LoginSECPO");
        // Property names must match the service's parameter names exactly, because the service
        // binds arguments by element name, not by position in this Java signature.
        request.addProperty("UserID", UserID);
        request.addProperty("Password", Password);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            androidHttpTransport.call(SOAP_ACTION+"LoginSECPO", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            // Throwable.toString gives the exception's fully qualified class name, then a colon
            // and the message when there is one. A timeout therefore comes back as text starting
            // with java.net.SocketTimeoutException, which is how a caller can tell it apart from a
            // service reply.
            resultRes =e.toString();
        }
        return resultRes.toString();
    }

    /**
     * Reports a booth's progress through nine stages in one request, each stage sent as a status
     * value plus its own latitude, longitude and time. The 45 parameters become 46 properties: the
     * five location keys, AuxBoothNo from the session, the nine stage values, event_time,
     * ActionDate, UserID, DeviceID, and the 27 per-stage coordinate and time values. Every stage
     * is sent on every call, so the caller must supply all of them, even for stages not yet
     * reached.
     */
    public  String InsertStatusUpdates(String dist_no, String block_no,String panchayat_no,String ward_no, String booth_no,
                                       String DeparturedOnPS,String ReachedOnPS,String EVMRecieved,String MockPollCompleted,
                                       String VotingStarted,String VotingCompleted,String DeparturedFromPS,String ReachedAtCC,
                                       String EVMSubmitted,String event_time,String ActionDate,String UserID,String DeviceID,

                                       String DeparturedOnPSLat,String DeparturedOnPSLng,String DeparturedOnPSTime,
                                       String ReachedOnPSLat,String ReachedOnPSLng,String ReachedOnPSTime,
                                       String EVMRecievedLat,String EVMRecievedLng,String EVMRecievedTime,
                                       String MockPollCompletedLat,String MockPollCompletedLng,String MockPollCompletedTime,
                                       String VotingStartedLat,String VotingStartedLng,String VotingStartedTime,
                                       String VotingCompletedLat,String VotingCompletedLng,String VotingCompletedTime,
                                       String DeparturedFromPSLat,String DeparturedFromPSLng,String DeparturedFromPSTime,
                                       String ReachedAtCCLat,String ReachedAtCCLng,String ReachedAtCCTime,
                                       String EVMSubmittedLat,String EVMSubmittedLng,String EVMSubmittedTime){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertStatusUpdates");
        request.addProperty("dist_no", dist_no);
        request.addProperty("block_no", block_no);
        // The Java parameter panchayat_no travels under the key NPID; the key, not the parameter
        // name, is what the service sees.
        request.addProperty("NPID", panchayat_no);
        request.addProperty("ward_no", ward_no);
        request.addProperty("booth_no", booth_no);
        // The auxiliary booth number is not a parameter here. It is read from SECApp.getSession()
        // when the request is built, so it reflects whatever the session holds at that moment.
        request.addProperty("AuxBoothNo", SECApp.getSession().getAuxBooth());
        // Stage values are passed through without validation. The key strings, spellings included,
        // must stay exactly as the service declares them, or the service will not bind the value.
        request.addProperty("DeparturedOnPS", DeparturedOnPS);
        request.addProperty("ReachedOnPS", ReachedOnPS);
        request.addProperty("EVMRecieved", EVMRecieved);
        request.addProperty("MockPollCompleted", MockPollCompleted);
        request.addProperty("VotingStarted", VotingStarted);
        request.addProperty("VotingCompleted", VotingCompleted);
        request.addProperty("DeparturedFromPS", DeparturedFromPS);
        request.addProperty("ReachedAtCC", ReachedAtCC);
        request.addProperty("EVMSubmitted", EVMSubmitted);
        // event_time and ActionDate are sent as separate strings alongside the per-stage times
        // below; this method does not derive one from another or reconcile them.
        request.addProperty("event_time", event_time);
        request.addProperty("ActionDate", ActionDate);
        request.addProperty("UserID", UserID);
        request.addProperty("DeviceID", DeviceID);

        // The coordinates and time for each stage follow in one block per stage, in the same stage
        // order as the values above. ksoap2 writes properties in the order they are added, so this
        // order is also the order in the request body.
        request.addProperty("DeparturedOnPSLat", DeparturedOnPSLat);
        request.addProperty("DeparturedOnPSLng", DeparturedOnPSLng);
        request.addProperty("DeparturedOnPSTime", DeparturedOnPSTime);

        request.addProperty("ReachedOnPSLat", ReachedOnPSLat);
        request.addProperty("ReachedOnPSLng", ReachedOnPSLng);
        request.addProperty("ReachedOnPSTime", ReachedOnPSTime);

        request.addProperty("EVMRecievedLat", EVMRecievedLat);
        request.addProperty("EVMRecievedLng", EVMRecievedLng);
        request.addProperty("EVMRecievedTime", EVMRecievedTime);

        request.addProperty("MockPollCompletedLat", MockPollCompletedLat);
        request.addProperty("MockPollCompletedLng", MockPollCompletedLng);
        request.addProperty("MockPollCompletedTime", MockPollCompletedTime);

        request.addProperty("VotingStartedLat", VotingStartedLat);
        request.addProperty("VotingStartedLng", VotingStartedLng);
        request.addProperty("VotingStartedTime", VotingStartedTime);

        request.addProperty("VotingCompletedLat", VotingCompletedLat);
        request.addProperty("VotingCompletedLng", VotingCompletedLng);
        request.addProperty("VotingCompletedTime", VotingCompletedTime);

        request.addProperty("DeparturedFromPSLat", DeparturedFromPSLat);
        request.addProperty("DeparturedFromPSLng", DeparturedFromPSLng);
        request.addProperty("DeparturedFromPSTime", DeparturedFromPSTime);

        request.addProperty("ReachedAtCCLat", ReachedAtCCLat);
        request.addProperty("ReachedAtCCLng", ReachedAtCCLng);
        request.addProperty("ReachedAtCCTime", ReachedAtCCTime);

        request.addProperty("EVMSubmittedLat", EVMSubmittedLat);
        request.addProperty("EVMSubmittedLng", EVMSubmittedLng);
        request.addProperty("EVMSubmittedTime", EVMSubmittedTime);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            // The operation name appears both in the SoapObject and in this action string;
            // renaming the operation means changing both.
            androidHttpTransport.call(SOAP_ACTION+"InsertStatusUpdates", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }

    /**
     * Sends one voter-turnout report for a booth: a time value, the male, female, third-gender and
     * total counts, a biometric total, the IsVTRPerson value, and the caller's identity. Unlike
     * InsertStatusUpdates, the auxiliary booth number arrives as the aux_booth parameter rather
     * than from the session.
     */
    public String InsertVTR(String dist_no, String block_no, String panchayat_no, String ward_no, String booth_no,String aux_booth, String Time, String Male, String Female, String ThirdGender, String Total,String BiometricTotalVTR,String IsVTRPerson, String UserID, String DeviceID){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertVTR");
        request.addProperty("dist_no", dist_no);
        request.addProperty("block_no", block_no);
        // As in InsertStatusUpdates, panchayat_no goes out under the key NPID.
        request.addProperty("NPID", panchayat_no);
        request.addProperty("ward_no", ward_no);
        request.addProperty("booth_no", booth_no);
        request.addProperty("AuxBoothNo", aux_booth);
        request.addProperty("Time", Time);
        request.addProperty("Male", Male);
        request.addProperty("Female", Female);
        request.addProperty("ThirdGender", ThirdGender);
        // Total is sent as passed; it is not computed from, or checked against, Male, Female and
        // ThirdGender here.
        request.addProperty("Total", Total);
        // An empty biometric total is replaced with "0", so "" goes out as "0" while "12" goes out
        // unchanged. The argument must be non-null: isEmpty is called on it before the try block,
        // so a null would throw out of the method instead of coming back as text.
        request.addProperty("BiometricTotalVTR", BiometricTotalVTR.isEmpty() ? "0" : BiometricTotalVTR);
        request.addProperty("IsVTRPerson", IsVTRPerson);
        request.addProperty("UserID", UserID);
        request.addProperty("DeviceID", DeviceID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            androidHttpTransport.call(SOAP_ACTION+"InsertVTR", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }

    /**
     * Submits one diary form for a polling station as a flat list of string properties. The values
     * cover station identity, machine and seal counts with serial numbers, agent and elector
     * counts, five time-slot vote counts, incident counts and causes of disruption. Keys use the
     * DistNo/BlockNo style rather than dist_no/block_no, and there is no ward, booth, NPID or
     * AuxBoothNo key; the station is identified by PsLocation, AreaName and PSNo.
     */
    public String InsertOfficerDiary(String DistNo,String BlockNo,String PsLocation,String AreaName,
                                     String PollingDate,String PSNo,String NoOfTemporarilyRecruitedPollingOfficer,
                                     String DulyAppointedVotingOfficer,String NoOfCUusedInVM,String SerialNoOfCUusedInVM,
                                     String NoOfControlPollingUnitsUsedInVM, String SerialNoOfControlPollingUnitsUsedInVM,
                                     String NoOfPaperSealsUsed,String SerialNoOfPaperSealsUsed,String NoOfSpecialTagsSupplied,
                                     String SerialNoOfSpecialTagsSupplied,String NoOfSpecialTagsUsed,String SerialNoOfSpecialTagsUsed,
                                     String NoOfUnusedSpecialTagsReturned,String NoOfStripSealsSupplied,String SerialNoOfStripSealsSupplied,
                                     String NoOfStripSealsUsed,String SerialNoOfStripSealsUsed,String NoOfUnusedStripSealsReturned,
                                     String NoOfPollingAgent,String NoOfLatePollingAgent,String NoOfAppointedPollingAgent,
                                     String TotalNoOfVotersScheduledForPS,String NoOfElectorsAllowedToVote,String NoOfElectorsActuallyVoted,
                                     String NoOfVotesRecordedVM,String NoOfMaleElectorsVoted,String NoOfFemaleElectorsVoted,
                                     String NoOfOtherElectorsVoted,String NoOfTotalElectorsVoted,String ChallengedVoteAcceptedNo,
                                     String ChallengedVoteRejectedNo,String ChallengedSeizedAmount,String NoOfElecterVotedWithHelpOfFriend,
                                     String NoOfElectorsAnnouncementsAge,String NoOfElectorsRefugedAnnouncementsAge,String ReasonOfAdjournmentVotes,
                                     String NoOfVoteCastedAt7_9,String NoOfVoteCastedAt9_11,String NoOfVoteCastedAt11_1,
                                     String NoOfVoteCastedAt1_3,String NoOfVoteCastedAt3_5,String NoOfSlipsIssuedAtVotingEnds,
                                     String SolicitingVotesWithin100mPS,String ImpersonatingVoters,String FraudulentlyDefacedDocumentsAtPS,
                                     String BribeVoters,String ThreateningVoters,String CapturePS,
                                     String SeriousComplaintsByCandidates,String NoOfCasesToBreachOfLaw,String ReportOfErrorsAtPS,
                                     String VoteCauseHurdleDueRebelled,String VoteCauseHurdleDueBoothCapturing,String VoteCauseHurdleDueOpenViolence,
                                     String VoteCauseHurdleDueVMFailure,String VoteCauseHurdleDueNaturalDisaster,String VoteCauseHurdleDueAnyOtherReason,
                                     String IllegallyStripped,String AccidentallyLost,String VotingCorruptedByTampering,
                                     String HaveAnnounced,String DeviceID){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertOfficerDiary");
        request.addProperty("DistNo", DistNo);
        request.addProperty("BlockNo", BlockNo);
        request.addProperty("PsLocation", PsLocation);
        request.addProperty("AreaName", AreaName);
        request.addProperty("PollingDate", PollingDate);
        request.addProperty("PSNo", PSNo);
        // Each property is added under the same text as its parameter name. A new field therefore
        // needs a new parameter and a matching addProperty line whose key matches the service.
        request.addProperty("NoOfTemporarilyRecruitedPollingOfficer", NoOfTemporarilyRecruitedPollingOfficer);
        request.addProperty("DulyAppointedVotingOfficer", DulyAppointedVotingOfficer);
        request.addProperty("NoOfCUusedInVM", NoOfCUusedInVM);
        request.addProperty("SerialNoOfCUusedInVM", SerialNoOfCUusedInVM);
        request.addProperty("NoOfControlPollingUnitsUsedInVM", NoOfControlPollingUnitsUsedInVM);
        request.addProperty("SerialNoOfControlPollingUnitsUsedInVM", SerialNoOfControlPollingUnitsUsedInVM);
        request.addProperty("NoOfPaperSealsUsed", NoOfPaperSealsUsed);
        request.addProperty("SerialNoOfPaperSealsUsed", SerialNoOfPaperSealsUsed);
        request.addProperty("NoOfSpecialTagsSupplied", NoOfSpecialTagsSupplied);
        request.addProperty("SerialNoOfSpecialTagsSupplied", SerialNoOfSpecialTagsSupplied);
        request.addProperty("NoOfSpecialTagsUsed", NoOfSpecialTagsUsed);
        request.addProperty("SerialNoOfSpecialTagsUsed", SerialNoOfSpecialTagsUsed);
        request.addProperty("NoOfUnusedSpecialTagsReturned", NoOfUnusedSpecialTagsReturned);
        request.addProperty("NoOfStripSealsSupplied", NoOfStripSealsSupplied);
        request.addProperty("SerialNoOfStripSealsSupplied", SerialNoOfStripSealsSupplied);
        request.addProperty("NoOfStripSealsUsed", NoOfStripSealsUsed);
        request.addProperty("SerialNoOfStripSealsUsed", SerialNoOfStripSealsUsed);
        request.addProperty("NoOfUnusedStripSealsReturned", NoOfUnusedStripSealsReturned);
        request.addProperty("NoOfPollingAgent", NoOfPollingAgent);
        request.addProperty("NoOfLatePollingAgent", NoOfLatePollingAgent);
        request.addProperty("NoOfAppointedPollingAgent", NoOfAppointedPollingAgent);
        request.addProperty("TotalNoOfVotersScheduledForPS", TotalNoOfVotersScheduledForPS);
        request.addProperty("NoOfElectorsAllowedToVote", NoOfElectorsAllowedToVote);
        request.addProperty("NoOfElectorsActuallyVoted", NoOfElectorsActuallyVoted);
        request.addProperty("NoOfVotesRecordedVM", NoOfVotesRecordedVM);
        request.addProperty("NoOfMaleElectorsVoted", NoOfMaleElectorsVoted);
        request.addProperty("NoOfFemaleElectorsVoted", NoOfFemaleElectorsVoted);
        request.addProperty("NoOfOtherElectorsVoted", NoOfOtherElectorsVoted);
        request.addProperty("NoOfTotalElectorsVoted", NoOfTotalElectorsVoted);
        request.addProperty("ChallengedVoteAcceptedNo", ChallengedVoteAcceptedNo);
        request.addProperty("ChallengedVoteRejectedNo", ChallengedVoteRejectedNo);
        request.addProperty("ChallengedSeizedAmount", ChallengedSeizedAmount);
        request.addProperty("NoOfElecterVotedWithHelpOfFriend", NoOfElecterVotedWithHelpOfFriend);
        request.addProperty("NoOfElectorsAnnouncementsAge", NoOfElectorsAnnouncementsAge);
        request.addProperty("NoOfElectorsRefugedAnnouncementsAge", NoOfElectorsRefugedAnnouncementsAge);
        request.addProperty("ReasonOfAdjournmentVotes", ReasonOfAdjournmentVotes);
        // The five time-slot counts are sent as separate keys. This method does not add them up or
        // compare them with NoOfTotalElectorsVoted.
        request.addProperty("NoOfVoteCastedAt7_9", NoOfVoteCastedAt7_9);
        request.addProperty("NoOfVoteCastedAt9_11", NoOfVoteCastedAt9_11);
        request.addProperty("NoOfVoteCastedAt11_1", NoOfVoteCastedAt11_1);
        request.addProperty("NoOfVoteCastedAt1_3", NoOfVoteCastedAt1_3);
        request.addProperty("NoOfVoteCastedAt3_5", NoOfVoteCastedAt3_5);
        request.addProperty("NoOfSlipsIssuedAtVotingEnds", NoOfSlipsIssuedAtVotingEnds);
        // From here to HaveAnnounced the values describe incidents and causes of disruption. They
        // are passed through as strings in whatever form the caller produced.
        request.addProperty("SolicitingVotesWithin100mPS", SolicitingVotesWithin100mPS);
        request.addProperty("ImpersonatingVoters", ImpersonatingVoters);
        request.addProperty("FraudulentlyDefacedDocumentsAtPS", FraudulentlyDefacedDocumentsAtPS);
        request.addProperty("BribeVoters", BribeVoters);
        request.addProperty("ThreateningVoters", ThreateningVoters);
        request.addProperty("CapturePS", CapturePS);
        request.addProperty("SeriousComplaintsByCandidates", SeriousComplaintsByCandidates);
        request.addProperty("NoOfCasesToBreachOfLaw", NoOfCasesToBreachOfLaw);
        request.addProperty("ReportOfErrorsAtPS", ReportOfErrorsAtPS);
        request.addProperty("VoteCauseHurdleDueRebelled", VoteCauseHurdleDueRebelled);
        request.addProperty("VoteCauseHurdleDueBoothCapturing", VoteCauseHurdleDueBoothCapturing);
        request.addProperty("VoteCauseHurdleDueOpenViolence", VoteCauseHurdleDueOpenViolence);
        request.addProperty("VoteCauseHurdleDueVMFailure", VoteCauseHurdleDueVMFailure);
        request.addProperty("VoteCauseHurdleDueNaturalDisaster", VoteCauseHurdleDueNaturalDisaster);
        request.addProperty("VoteCauseHurdleDueAnyOtherReason", VoteCauseHurdleDueAnyOtherReason);
        request.addProperty("IllegallyStripped", IllegallyStripped);
        request.addProperty("AccidentallyLost", AccidentallyLost);
        request.addProperty("VotingCorruptedByTampering", VotingCorruptedByTampering);
        request.addProperty("HaveAnnounced", HaveAnnounced);
        // UserID comes from SECApp.getSession().getUserID() when the request is built, so this
        // call sends the session's user rather than an argument. DeviceID is still a parameter.
        request.addProperty("UserID", SECApp.getSession().getUserID());
        request.addProperty("DeviceID", DeviceID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            // This action must name the same operation as the SoapObject created at the top of the
            // method.
            androidHttpTransport.call(SOAP_ACTION+"InsertOfficerDiary", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }

    /**
     * Submits the presiding officer's diary. The same count-and-serial pattern repeats for control
     * units, ballot units, paper seals, special tags and strip seals for each of the Mukhiya,
     * Sarpanch, PanchayatSamiti and JilaParisad posts, followed by turnout, candidate and agent
     * counts, incident fields and identity. panchayat_no comes late in the parameter list but is
     * sent third in the request. The trailing special-tag serials and Panch/GP paper-seal values
     * are sent last.
     */
    public String InsertPresidingOfficerDiary(String DistNo,String BlockNo,String ward_no,String booth_no,
                                              String PollDate,String NameInAbsenceOfOfficerAppointed,String NameOfPOAppointedByYou,
                                              String ReasonForSuchAppointment,String NoOfLargeBallotBoxes,String NoOfMediumBallotBoxes,
                                              String NoOfSmallBallotBoxes,String NoOfCUUsedForMukhiya,String SlNoOfCUUsedForMukhiya,
                                              String NoOfBUUsedForMukhiya,String SlNoOfBUUsedForMukhiya,String NoOfCUUsedForSarpanch,
                                              String SlNoOfCUUsedForSarpanch,String NoOfBUUsedForSarpanch,String SlNoOfBUUsedForSarpanch,
                                              String NoOfCUUsedForPanchayatSamiti,String SlNoOfCUUsedForPanchayatSamiti,String NoOfBUUsedForPanchayatSamiti,
                                              String SlNoOfBUUsedForPanchayatSamiti,String NoOfCUUsedForJilaParisad,String SlNoOfCUUsedForJilaParisad,
                                              String NoOfBUUsedForJilaParisad,String SlNoOfBUUsedForJilaParisad,String NoOfPaperSealsUsedForMukhiya,
                                              String SlNoOfPaperSealsUsedForMukhiya,String NoOfPaperSealsUsedForSarpanch,String SlNoOfPaperSealsUsedForSarpanch,
                                              String NoOfPaperSealsUsedForPanchayatSamiti,String SlNoOfPaperSealsUsedForPanchayatSamiti,String NoOfPaperSealsUsedForJilaParisad,
                                              String SlNoOfPaperSealsUsedForJilaParisad,String NoOfSpecialTagsSuppliedForMukhiya,String SlNoOfSpecialTagsSuppliedForMukhiya,
                                              String NoOfSpecialTagUsedForMukhiya,String SlNoOfSpecialTagUsedForMukhiya,String NoOfSpecialTagsSuppliedForSarpanch,
                                              String SlNoOfSpecialTagsSuppliedForSarpanch,String NoOfSpecialTagUsedForSarpanch,String SlNoOfSpecialTagUsedForSarpanch,
                                              String NoOfSpecialTagsSuppliedForPanchayatSamiti,String SlNoOfSpecialTagsSuppliedForPanchayatSamiti,String NoOfSpecialTagUsedForPanchayatSamiti,
                                              String SlNoOfSpecialTagUsedForPanchayatSamiti,String NoOfSpecialTagsSuppliedForJilaParisad,String SlNoOfSpecialTagsSuppliedForJilaParisad,
                                              String NoOfSpecialTagUsedForJilaParisad,String SlNoOfSpecialTagUsedForJilaParisad,String NoOfStripSealsSuppliedForMukhiya,
                                              String SlNoOfStripSealsSuppliedForMukhiya,String NoOfStripSealsUsedForMukhiya,String SlNoOfStripSealsUsedForMukhiya,
                                              String SlNoOfUnusedStripSealsForMukhiya,String NoOfStripSealsSuppliedForSarpanch,String SlNoOfStripSealsSuppliedForSarpanch,
                                              String NoOfStripSealsUsedForSarpanch,String SlNoOfStripSealsUsedForSarpanch,String SlNoOfUnusedStripSealsForSarpanch,
                                              String NoOfStripSealsSuppliedForPanchayatSamiti,String SlNoOfStripSealsSuppliedForPanchayatSamiti,String NoOfStripSealsUsedForPanchayatSamiti,
                                              String SlNoOfStripSealsUsedForPanchayatSamiti,String SlNoOfUnusedStripSealsForPanchayatSamiti,String NoOfStripSealsSuppliedForJilaParisad,
                                              String SlNoOfStripSealsSuppliedForJilaParisad,String NoOfStripSealsUsedForJilaParisad,String SlNoOfStripSealsUsedForJilaParisad,
                                              String SlNoOfUnusedStripSealsForJilaParisad,String VotersWhoVotedMale,String VoteTurnoutMale,
                                              String VotersWhoVotedFemale,String VoteTurnoutFemale,String VotersWhoVotedTotal,String VoteTurnoutTotal,
                                              String NoOfContestingCandidatesForGP,String NoOfElectionAgentForGP,String NoOfPollingAgentForGP,
                                              String NoOfContestingCandidatesForPanch,String NoOfElectionAgentForPanch,String NoOfPollingAgentForPanch,
                                              String NoOfContestingCandidatesForMukhiya,String NoOfElectionAgentForMukhiya,String NoOfPollingAgentForMukhiya,
                                              String NoOfContestingCandidatesForSarpanch,String NoOfElectionAgentForSarpanch,String NoOfPollingAgentForSarpanch,
                                              String NoOfContestingCandidatesForSamiti,String NoOfElectionAgentForSamiti,String NoOfPollingAgentForSamiti,
                                              String NoOfContestingCandidatesForJP,String NoOfElectionAgentForJP,String NoOfPollingAgentForJP,
                                              String ComplaintByCandidate,String DescriptionOf,String VotersWithPhysicalDisability,String NoOfChallengedVotes,
                                              String ConfiscatedMoney,String TotalNoOfVotesTendered,String PollingAdjournmentPeriod,String ActualTimeOfLastVoter,
                                              String NoOfCasesHandedToPolice,String OtherImportantEvents,String ActionDate,String UserID,
                                              String DeviceID,String panchayat_no,String SlNoOfUnusedSpecialTagForSarpanch,String SlNoOfUnusedSpecialTagForMukhiya,String SlNoOfUnusedSpecialTagForPanchayatSamiti,String SlNoOfUnusedSpecialTagForJilaParisad,String NoOfPaperSealsUsedForPanch,String SlNoOfPaperSealsUsedForPanch,String NoOfPaperSealsUsedForGP,String SlNoOfPaperSealsUsedForGP){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertPresidingOfficerDiary");
        // The parameters DistNo and BlockNo are sent under the keys dist_no and block_no.
        // Parameter names and wire keys differ here, so callers must go by position in the
        // signature.
        request.addProperty("dist_no", DistNo);
        request.addProperty("block_no", BlockNo);
        // Unlike the other methods, the panchayat value goes out under the key panchayat_no, not
        // NPID, and this method sends no AuxBoothNo.
        request.addProperty("panchayat_no", panchayat_no);
        request.addProperty("ward_no", ward_no);
        request.addProperty("booth_no", booth_no);
        request.addProperty("PollDate", PollDate);
        request.addProperty("NameInAbsenceOfOfficerAppointed", NameInAbsenceOfOfficerAppointed);
        request.addProperty("NameOfPOAppointedByYou", NameOfPOAppointedByYou);
        request.addProperty("ReasonForSuchAppointment", ReasonForSuchAppointment);
        request.addProperty("NoOfLargeBallotBoxes", NoOfLargeBallotBoxes);
        request.addProperty("NoOfMediumBallotBoxes", NoOfMediumBallotBoxes);
        request.addProperty("NoOfSmallBallotBoxes", NoOfSmallBallotBoxes);
        request.addProperty("NoOfCUUsedForMukhiya", NoOfCUUsedForMukhiya);
        request.addProperty("SlNoOfCUUsedForMukhiya", SlNoOfCUUsedForMukhiya);
        request.addProperty("NoOfBUUsedForMukhiya", NoOfBUUsedForMukhiya);
        request.addProperty("SlNoOfBUUsedForMukhiya", SlNoOfBUUsedForMukhiya);
        request.addProperty("NoOfCUUsedForSarpanch", NoOfCUUsedForSarpanch);
        request.addProperty("SlNoOfCUUsedForSarpanch", SlNoOfCUUsedForSarpanch);
        request.addProperty("NoOfBUUsedForSarpanch", NoOfBUUsedForSarpanch);
        request.addProperty("SlNoOfBUUsedForSarpanch", SlNoOfBUUsedForSarpanch);
        request.addProperty("NoOfCUUsedForPanchayatSamiti", NoOfCUUsedForPanchayatSamiti);
        request.addProperty("SlNoOfCUUsedForPanchayatSamiti", SlNoOfCUUsedForPanchayatSamiti);
        request.addProperty("NoOfBUUsedForPanchayatSamiti", NoOfBUUsedForPanchayatSamiti);
        request.addProperty("SlNoOfBUUsedForPanchayatSamiti", SlNoOfBUUsedForPanchayatSamiti);
        request.addProperty("NoOfCUUsedForJilaParisad", NoOfCUUsedForJilaParisad);
        request.addProperty("SlNoOfCUUsedForJilaParisad", SlNoOfCUUsedForJilaParisad);
        request.addProperty("NoOfBUUsedForJilaParisad", NoOfBUUsedForJilaParisad);
        request.addProperty("SlNoOfBUUsedForJilaParisad", SlNoOfBUUsedForJilaParisad);
        request.addProperty("NoOfPaperSealsUsedForMukhiya", NoOfPaperSealsUsedForMukhiya);
        request.addProperty("SlNoOfPaperSealsUsedForMukhiya", SlNoOfPaperSealsUsedForMukhiya);
        request.addProperty("NoOfPaperSealsUsedForSarpanch", NoOfPaperSealsUsedForSarpanch);
        request.addProperty("SlNoOfPaperSealsUsedForSarpanch", SlNoOfPaperSealsUsedForSarpanch);
        request.addProperty("NoOfPaperSealsUsedForPanchayatSamiti", NoOfPaperSealsUsedForPanchayatSamiti);
        request.addProperty("SlNoOfPaperSealsUsedForPanchayatSamiti", SlNoOfPaperSealsUsedForPanchayatSamiti);
        request.addProperty("NoOfPaperSealsUsedForJilaParisad", NoOfPaperSealsUsedForJilaParisad);
        request.addProperty("SlNoOfPaperSealsUsedForJilaParisad", SlNoOfPaperSealsUsedForJilaParisad);
        request.addProperty("NoOfSpecialTagsSuppliedForMukhiya", NoOfSpecialTagsSuppliedForMukhiya);
        request.addProperty("SlNoOfSpecialTagsSuppliedForMukhiya", SlNoOfSpecialTagsSuppliedForMukhiya);
        request.addProperty("NoOfSpecialTagUsedForMukhiya", NoOfSpecialTagUsedForMukhiya);
        request.addProperty("SlNoOfSpecialTagUsedForMukhiya", SlNoOfSpecialTagUsedForMukhiya);
        request.addProperty("NoOfSpecialTagsSuppliedForSarpanch", NoOfSpecialTagsSuppliedForSarpanch);
        request.addProperty("SlNoOfSpecialTagsSuppliedForSarpanch", SlNoOfSpecialTagsSuppliedForSarpanch);
        request.addProperty("NoOfSpecialTagUsedForSarpanch", NoOfSpecialTagUsedForSarpanch);
        request.addProperty("SlNoOfSpecialTagUsedForSarpanch", SlNoOfSpecialTagUsedForSarpanch);
        request.addProperty("NoOfSpecialTagsSuppliedForPanchayatSamiti", NoOfSpecialTagsSuppliedForPanchayatSamiti);
        request.addProperty("SlNoOfSpecialTagsSuppliedForPanchayatSamiti", SlNoOfSpecialTagsSuppliedForPanchayatSamiti);
        request.addProperty("NoOfSpecialTagUsedForPanchayatSamiti", NoOfSpecialTagUsedForPanchayatSamiti);
        request.addProperty("SlNoOfSpecialTagUsedForPanchayatSamiti", SlNoOfSpecialTagUsedForPanchayatSamiti);
        request.addProperty("NoOfSpecialTagsSuppliedForJilaParisad", NoOfSpecialTagsSuppliedForJilaParisad);
        request.addProperty("SlNoOfSpecialTagsSuppliedForJilaParisad", SlNoOfSpecialTagsSuppliedForJilaParisad);
        request.addProperty("NoOfSpecialTagUsedForJilaParisad", NoOfSpecialTagUsedForJilaParisad);
        request.addProperty("SlNoOfSpecialTagUsedForJilaParisad", SlNoOfSpecialTagUsedForJilaParisad);
        // Each post's strip-seal block has five keys: supplied count and serials, used count and
        // serials, and unused serials. No unused count is sent.
        request.addProperty("NoOfStripSealsSuppliedForMukhiya", NoOfStripSealsSuppliedForMukhiya);
        request.addProperty("SlNoOfStripSealsSuppliedForMukhiya", SlNoOfStripSealsSuppliedForMukhiya);
        request.addProperty("NoOfStripSealsUsedForMukhiya", NoOfStripSealsUsedForMukhiya);
        request.addProperty("SlNoOfStripSealsUsedForMukhiya", SlNoOfStripSealsUsedForMukhiya);
        request.addProperty("SlNoOfUnusedStripSealsForMukhiya", SlNoOfUnusedStripSealsForMukhiya);
        request.addProperty("NoOfStripSealsSuppliedForSarpanch", NoOfStripSealsSuppliedForSarpanch);
        request.addProperty("SlNoOfStripSealsSuppliedForSarpanch", SlNoOfStripSealsSuppliedForSarpanch);
        request.addProperty("NoOfStripSealsUsedForSarpanch", NoOfStripSealsUsedForSarpanch);
        request.addProperty("SlNoOfStripSealsUsedForSarpanch", SlNoOfStripSealsUsedForSarpanch);
        request.addProperty("SlNoOfUnusedStripSealsForSarpanch", SlNoOfUnusedStripSealsForSarpanch);
        request.addProperty("NoOfStripSealsSuppliedForPanchayatSamiti", NoOfStripSealsSuppliedForPanchayatSamiti);
        request.addProperty("SlNoOfStripSealsSuppliedForPanchayatSamiti", SlNoOfStripSealsSuppliedForPanchayatSamiti);
        request.addProperty("NoOfStripSealsUsedForPanchayatSamiti", NoOfStripSealsUsedForPanchayatSamiti);
        request.addProperty("SlNoOfStripSealsUsedForPanchayatSamiti", SlNoOfStripSealsUsedForPanchayatSamiti);
        request.addProperty("SlNoOfUnusedStripSealsForPanchayatSamiti", SlNoOfUnusedStripSealsForPanchayatSamiti);
        request.addProperty("NoOfStripSealsSuppliedForJilaParisad", NoOfStripSealsSuppliedForJilaParisad);
        request.addProperty("SlNoOfStripSealsSuppliedForJilaParisad", SlNoOfStripSealsSuppliedForJilaParisad);
        request.addProperty("NoOfStripSealsUsedForJilaParisad", NoOfStripSealsUsedForJilaParisad);
        request.addProperty("SlNoOfStripSealsUsedForJilaParisad", SlNoOfStripSealsUsedForJilaParisad);
        request.addProperty("SlNoOfUnusedStripSealsForJilaParisad", SlNoOfUnusedStripSealsForJilaParisad);
        // Male, female and total figures are each sent as both a voter count and a turnout value.
        // Neither is derived from the other here, so the caller supplies both.
        request.addProperty("VotersWhoVotedMale", VotersWhoVotedMale);
        request.addProperty("VoteTurnoutMale", VoteTurnoutMale);
        request.addProperty("VotersWhoVotedFemale", VotersWhoVotedFemale);
        request.addProperty("VoteTurnoutFemale", VoteTurnoutFemale);
        request.addProperty("VotersWhoVotedTotal", VotersWhoVotedTotal);
        request.addProperty("VoteTurnoutTotal", VoteTurnoutTotal);
        // Candidate, election-agent and polling-agent counts follow for each of six groups, GP,
        // Panch, Mukhiya, Sarpanch, Samiti and JP, with three keys per group.
        request.addProperty("NoOfContestingCandidatesForGP", NoOfContestingCandidatesForGP);
        request.addProperty("NoOfElectionAgentForGP", NoOfElectionAgentForGP);
        request.addProperty("NoOfPollingAgentForGP", NoOfPollingAgentForGP);
        request.addProperty("NoOfContestingCandidatesForPanch", NoOfContestingCandidatesForPanch);
        request.addProperty("NoOfElectionAgentForPanch", NoOfElectionAgentForPanch);
        request.addProperty("NoOfPollingAgentForPanch", NoOfPollingAgentForPanch);
        request.addProperty("NoOfContestingCandidatesForMukhiya", NoOfContestingCandidatesForMukhiya);
        request.addProperty("NoOfElectionAgentForMukhiya", NoOfElectionAgentForMukhiya);
        request.addProperty("NoOfPollingAgentForMukhiya", NoOfPollingAgentForMukhiya);
        request.addProperty("NoOfContestingCandidatesForSarpanch", NoOfContestingCandidatesForSarpanch);
        request.addProperty("NoOfElectionAgentForSarpanch", NoOfElectionAgentForSarpanch);
        request.addProperty("NoOfPollingAgentForSarpanch", NoOfPollingAgentForSarpanch);
        request.addProperty("NoOfContestingCandidatesForSamiti", NoOfContestingCandidatesForSamiti);
        request.addProperty("NoOfElectionAgentForSamiti", NoOfElectionAgentForSamiti);
        request.addProperty("NoOfPollingAgentForSamiti", NoOfPollingAgentForSamiti);
        request.addProperty("NoOfContestingCandidatesForJP", NoOfContestingCandidatesForJP);
        request.addProperty("NoOfElectionAgentForJP", NoOfElectionAgentForJP);
        request.addProperty("NoOfPollingAgentForJP", NoOfPollingAgentForJP);
        request.addProperty("ComplaintByCandidate", ComplaintByCandidate);
        request.addProperty("DescriptionOf", DescriptionOf);
        request.addProperty("VotersWithPhysicalDisability", VotersWithPhysicalDisability);
        request.addProperty("NoOfChallengedVotes", NoOfChallengedVotes);
        request.addProperty("ConfiscatedMoney", ConfiscatedMoney);
        request.addProperty("TotalNoOfVotesTendered", TotalNoOfVotesTendered);
        request.addProperty("PollingAdjournmentPeriod", PollingAdjournmentPeriod);
        request.addProperty("ActualTimeOfLastVoter", ActualTimeOfLastVoter);
        request.addProperty("NoOfCasesHandedToPolice", NoOfCasesHandedToPolice);
        request.addProperty("OtherImportantEvents", OtherImportantEvents);
        request.addProperty("ActionDate", ActionDate);
        // UserID comes from the parameter here, unlike InsertOfficerDiary, which reads it from the
        // session.
        request.addProperty("UserID", UserID);
        request.addProperty("DeviceID", DeviceID);
        // These eight trailing keys map one to one, in the same order, to the last eight
        // parameters of the signature.
        request.addProperty("SlNoOfUnusedSpecialTagForSarpanch", SlNoOfUnusedSpecialTagForSarpanch);
        request.addProperty("SlNoOfUnusedSpecialTagForMukhiya", SlNoOfUnusedSpecialTagForMukhiya);
        request.addProperty("SlNoOfUnusedSpecialTagForPanchayatSamiti", SlNoOfUnusedSpecialTagForPanchayatSamiti);
        request.addProperty("SlNoOfUnusedSpecialTagForJilaParisad", SlNoOfUnusedSpecialTagForJilaParisad);
        request.addProperty("NoOfPaperSealsUsedForPanch", NoOfPaperSealsUsedForPanch);
        request.addProperty("SlNoOfPaperSealsUsedForPanch", SlNoOfPaperSealsUsedForPanch);
        request.addProperty("NoOfPaperSealsUsedForGP", NoOfPaperSealsUsedForGP);
        request.addProperty("SlNoOfPaperSealsUsedForGP", SlNoOfPaperSealsUsedForGP);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            androidHttpTransport.call(SOAP_ACTION+"InsertPresidingOfficerDiary", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }

    /**
     * Records a position for the logged-in booth. Only latitude, longitude and device ID come from
     * the caller; district, block, NPID, ward, booth, auxiliary booth and user ID are all read
     * from SECApp.getSession() as the request is built. Those seven keys therefore carry whatever
     * the session returns at call time. Keys here use the DistNo/WardNo/BoothNo style.
     */
    public String InsertPresidingLatLng(String Lat,String Lng,String DeviceID){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertPresidingLatLng");
        request.addProperty("DistNo", SECApp.getSession().getDist());
        request.addProperty("BlockNo", SECApp.getSession().getBlock());
        request.addProperty("NPID", SECApp.getSession().getNP());
        request.addProperty("WardNo", SECApp.getSession().getWard());
        request.addProperty("BoothNo", SECApp.getSession().getBooth());
        request.addProperty("AuxBoothNo", SECApp.getSession().getAuxBooth());
        request.addProperty("UserID", SECApp.getSession().getUserID());
        request.addProperty("DeviceID", DeviceID);
        // Coordinates are sent as the strings given, with no range check or reformatting in this
        // method.
        request.addProperty("Lat", Lat);
        request.addProperty("Lng", Lng);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            androidHttpTransport.call(SOAP_ACTION+"InsertPresidingLatLng", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }

    /**
     * Uses the same session-derived booth identity and user ID as InsertPresidingLatLng, but sends
     * a name and mobile number instead of coordinates. Both values are added unchanged.
     */
    public String InsertPODetails(String Name,String MobileNo,String DeviceID){
        Object resultRes = null;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertPODetails");
        request.addProperty("DistNo", SECApp.getSession().getDist());
        request.addProperty("BlockNo", SECApp.getSession().getBlock());
        request.addProperty("NPID", SECApp.getSession().getNP());
        request.addProperty("WardNo", SECApp.getSession().getWard());
        request.addProperty("BoothNo", SECApp.getSession().getBooth());
        request.addProperty("AuxBoothNo", SECApp.getSession().getAuxBooth());
        request.addProperty("UserID", SECApp.getSession().getUserID());
        request.addProperty("DeviceID", DeviceID);
        request.addProperty("Name", Name);
        request.addProperty("MobileNo", MobileNo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            androidHttpTransport.call(SOAP_ACTION+"InsertPODetails", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }


    /**
     * Reports a polling interruption with a complaint ID, coordinates, free-text remarks and a
     * Flag value, all passed through unchanged, while the auxiliary booth number is taken from the
     * session. The Java method name differs from the operation name
     * InsertPollInterruptionComplaint, which is what the service sees.
     */
    public String InsertPollInterruption(String dist_no,String block_no,String panchayat_no,String ward_no,String booth_no,
                                         String complaint_id,String UserID,String DeviceID,String lat,String lng,String remarks,String Flag){
        Object resultRes = null;
        // The operation name used here and in the action string below must be identical; the Java
        // method name plays no part in the request.
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertPollInterruptionComplaint");
        request.addProperty("dist_no", dist_no);
        request.addProperty("block_no", block_no);
        // As elsewhere, panchayat_no travels under the key NPID.
        request.addProperty("NPID", panchayat_no);
        request.addProperty("ward_no", ward_no);
        request.addProperty("booth_no", booth_no);
        request.addProperty("AuxBoothNo", SECApp.getSession().getAuxBooth());
        request.addProperty("complaint_id", complaint_id);
        request.addProperty("UserID", UserID);
        request.addProperty("DeviceID", DeviceID);
        // This method uses lowercase lat and lng keys, unlike the Lat and Lng keys of
        // InsertPresidingLatLng; each key must match its own operation's parameter names.
        request.addProperty("lat", lat);
        request.addProperty("lng", lng);
        request.addProperty("remarks", remarks);
        // Flag is forwarded as given; this method does not inspect or restrict its value.
        request.addProperty("Flag", Flag);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE (SOAP_ADDRESS);
        try {
            androidHttpTransport.call(SOAP_ACTION+"InsertPollInterruptionComplaint", envelope);
            resultRes = envelope.getResponse();
        } catch (Exception e) {
            resultRes =e.toString();
        }
        return resultRes.toString();
    }
}
