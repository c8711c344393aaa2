/*
 * Holds four int ids and a Description string, with a getter and setter for each and no declared
 * constructor, so a new instance has every int at 0 and Description null until set.
 */
package beldaro.com.comeddoctor.models;

public class WorkupProcessSyncModel {
    private int SequenceNumber;
    private int WorkupId;
    private int ProtocolId;
    private int BodyRegionId;

    public int getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }

    public int getWorkupId() {
        return WorkupId;
    }

    public void setWorkupId(int workupId) {
        WorkupId = workupId;
    }

    public int getProtocolId() {
        return ProtocolId;
    }

    public void setProtocolId(int protocolId) {
        ProtocolId = protocolId;
    }

    public int getBodyRegionId() {
        return BodyRegionId;
    }

    public void setBodyRegionId(int bodyRegionId) {
        BodyRegionId = bodyRegionId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Declared after the accessors; where it sits in the class does not change behavior.
     */
    private String Description;
}
