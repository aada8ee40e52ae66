/*
 * Models a call-transferred event that is built from values and serialized. The public constructor
 * copies the fixed fields, turns null device ids into empty strings, and stores the primary,
 * secondary, transferring and transferred ids as UTF-8 floating fields in an insertion-ordered
 * map. It then requires one connected-party device per party and expands each party into three
 * fields kept in a separate list. writeMSG writes the header, the fixed part, the mapped fields,
 * then the per-party fields and, from ACMI version 16, the remasks, wrapping each write failure
 * with the failing tag.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CRACTICallTransferredEvent
        extends CRACTIMessage {

    /**
     * All fixed fields are final, so each constructor must assign every one of them exactly once;
     * only connectedPartyDevices stays mutable.
     */
    public final int monitorID;
    public final int peripheralID;
    public final int peripheralType;
    public final int primaryDeviceIDType;
    public final int primaryCallID;
    public final int lineHandle;
    public final int lineType;
    public final int skillGroupNumber;
    public final int skillGroupID;
    public final int skillGroupPriority;
    public final int numParties;
    public final int secondaryDeviceIDType;
    public final int secondaryCallID;
    public final int transferringDeviceType;
    public final int transferredDeviceType;
    public final int localConnectionState;
    public final int eventCause;
    public final String primaryDeviceID;
    public final String secondaryDeviceID;
    public final String transferringDeviceID;
    public final String transferredDeviceID;
    public final int connectedPartyCallID;
    public final int connectedPartyDeviceType;
    /**
     * Device ids of the connected parties, one per party; the constructor keeps the caller's array
     * itself and may write empty strings into it.
     */
    public String[] connectedPartyDevices = null;

    /**
     * LinkedHashMap keeps insertion order, so the four device-id fields are written primary,
     * secondary, transferring, transferred.
     */
    private final Map<Short, CRACTIMessageField> mfields =
            new LinkedHashMap<>(15);

    /**
     * Per-party fields in groups of three (call id, device type, device id), written after the
     * mapped fields.
     */
    private List<CRACTIMessageField> extraFields = new ArrayList<>(6);

    private List<CRACTIRemaskField> callRemasks = null;


    /**
     * Package-private constructor that sets every int field to -1 and every string to null,
     * leaving both field collections empty and the remasks null.
     */
    CRACTICallTransferredEvent() {
        monitorID = -1;
        peripheralID = -1;
        peripheralType = -1;
        primaryDeviceIDType = -1;
        primaryCallID = -1;
        lineHandle = -1;
        lineType = -1;
        skillGroupNumber = -1;
        skillGroupID = -1;
        skillGroupPriority = -1;
        numParties = -1;
        secondaryDeviceIDType = -1;
        secondaryCallID = -1;
        transferringDeviceType = -1;
        transferredDeviceType = -1;
        localConnectionState = -1;
        eventCause = -1;
        primaryDeviceID = null;
        secondaryDeviceID = null;
        transferringDeviceID = null;
        transferredDeviceID = null;
        connectedPartyCallID = -1;
        connectedPartyDeviceType = -1;
        connectedPartyDevices = null;
    }


    /**
     * Throws CRACTIInvalidMessageException when connectedPartyDevices is null or its length
     * differs from numParties, so a caller must pass exactly numParties entries; numParties 0 with
     * an empty array passes and adds no per-party fields.
     */
    public CRACTICallTransferredEvent(
            int monitorID, int peripheralID, int peripheralType,
            int primaryDeviceIDType, int primaryCallID,
            int lineHandle, int lineType,
            int skillGroupNumber, int skillGroupID,
            int skillGroupPriority, int numParties,
            int secondaryDeviceIDType, int secondaryCallID,
            int transferringDeviceType, int transferredDeviceType,
            int localConnectionState,
            int eventCause,
            String primaryDeviceID, String secondaryDeviceID,
            String transferringDeviceID, String transferredDeviceID,
            int connectedPartyCallID, int connectedPartyDeviceType,
            String[] connectedPartyDevices,
            List<CRACTIRemaskField> remasks)
            throws CRACTIInvalidMessageException {

        super(new CRACTIMessageHeader(
                CALL_TRANSFERRED_EVENT
        ));

        // Fixed values are copied without range checks; writeMSG later writes them as unsigned
        // ints or shorts.
        this.monitorID = monitorID;
        this.peripheralID = peripheralID;
        this.peripheralType = peripheralType;
        this.primaryDeviceIDType = primaryDeviceIDType;
        this.primaryCallID = primaryCallID;
        this.lineHandle = lineHandle;
        this.lineType = lineType;
        this.skillGroupNumber = skillGroupNumber;
        this.skillGroupID = skillGroupID;
        this.skillGroupPriority = skillGroupPriority;
        this.numParties = numParties;
        this.secondaryDeviceIDType = secondaryDeviceIDType;
        this.secondaryCallID = secondaryCallID;
        this.transferringDeviceType = transferringDeviceType;
        this.transferredDeviceType = transferredDeviceType;
        this.localConnectionState = localConnectionState;
        this.eventCause = eventCause;

        CRACTIMessageField mfield = null;

        // A null id becomes an empty string, so each device field is always created and the public
        // field is never null.
        if (primaryDeviceID == null) {
            this.primaryDeviceID = "";
        } else {
            this.primaryDeviceID = primaryDeviceID;
        }
        mfield =
                new CRACTIUTF8StringMessageField(
                        PRIMARY_DEVID_TAG,
                        this.primaryDeviceID,
                        64);
        this.mfields.put(mfield.tag, mfield);


        if (secondaryDeviceID == null) {
            this.secondaryDeviceID = "";
        } else {
            this.secondaryDeviceID = secondaryDeviceID;
        }
        mfield =
                new CRACTIUTF8StringMessageField(
                        SECONDARY_DEVID_TAG,
                        this.secondaryDeviceID,
                        64);
        this.mfields.put(mfield.tag, mfield);


        if (transferringDeviceID == null) {
            this.transferringDeviceID = "";
        } else {
            this.transferringDeviceID = transferringDeviceID;
        }
        mfield =
                new CRACTIUTF8StringMessageField(
                        TRANSFERRING_DEVID_TAG,
                        this.transferringDeviceID,
                        64);
        this.mfields.put(mfield.tag, mfield);


        if (transferredDeviceID == null) {
            this.transferredDeviceID = "";
        } else {
            this.transferredDeviceID = transferredDeviceID;
        }
        mfield =
                new CRACTIUTF8StringMessageField(
                        TRANSFERRED_DEVID_TAG,
                        this.transferredDeviceID,
                        64);
        this.mfields.put(mfield.tag, mfield);

        this.connectedPartyCallID = connectedPartyCallID;
        this.connectedPartyDeviceType = connectedPartyDeviceType;
        this.connectedPartyDevices = connectedPartyDevices;
        if (connectedPartyDevices == null || numParties !=
                connectedPartyDevices.length) {
            // devices missing or not one per party: keep the single
            // connected-party fields, then reject
            if (connectedPartyCallID != -1) {
                mfield = new CRACTIUnsignedIntMessageField(
                        CONNECTED_PARTY_CALLID_TAG,
                        connectedPartyCallID);
                this.mfields.put(mfield.tag, mfield);
            }
            if (connectedPartyDeviceType != -1) {
                mfield = new CRACTIUnsignedShortMessageField(
                        CONNECTED_PARTY_DEVID_TYPE_TAG,
                        connectedPartyDeviceType);
                this.mfields.put(mfield.tag, mfield);
            }
            throw new CRACTIInvalidMessageException(
                    "invlaid data field 'connectedPartyDevices'",
                    0L,
                    E_CTI_REQUIRED_DATA_MISSING);
        }

        // For example, numParties 2 with devices {"A", null} adds six fields: call id, type, "A",
        // then call id, type and "", and the null entry is also replaced in the caller's array.
        // Every party repeats the same connectedPartyCallID and connectedPartyDeviceType.
        for (int i = 0; i < numParties; i++) {
            mfield =
                    new CRACTIUnsignedIntMessageField(
                            CONNECTED_PARTY_CALLID_TAG,
                            this.connectedPartyCallID);
            this.extraFields.add(mfield);

            mfield =
                    new CRACTIUnsignedShortMessageField(
                            CONNECTED_PARTY_DEVID_TYPE_TAG,
                            connectedPartyDeviceType);
            this.extraFields.add(mfield);

            if (connectedPartyDevices[i] == null) {
                connectedPartyDevices[i] = "";
            }
            mfield =
                    new CRACTIUTF8StringMessageField(
                            CONNECTED_PARTY_DEVID_TAG,
                            connectedPartyDevices[i],
                            64);
            this.extraFields.add(mfield);
        }
        // The remasks are only stored once the party check has passed.
        this.callRemasks = remasks;
    }


    @Override
    public void writeMSG(CRACTIOutputStream out, int acmiVersion)
            throws IOException {

        // The header goes first; the fixed writes below follow the wire order, with device types
        // passed through writeDeviceType so the version can shape them.
        super.writeMSG(out, acmiVersion);

        out.writeUINT(monitorID);
        out.writeUINT(peripheralID);
        out.writeUSHORT(peripheralType);
        writeDeviceType(primaryDeviceIDType, out, acmiVersion);
        out.writeUINT(primaryCallID);
        out.writeUSHORT(lineHandle);
        out.writeUSHORT(lineType);
        out.writeUINT(skillGroupNumber);
        out.writeUINT(skillGroupID);
        out.writeUSHORT(skillGroupPriority);
        // numParties is written as a count ahead of the per-party fields, which follow the mapped
        // fields.
        out.writeUSHORT(numParties);
        writeDeviceType(secondaryDeviceIDType, out, acmiVersion);
        out.writeUINT(secondaryCallID);
        writeDeviceType(transferringDeviceType, out, acmiVersion);
        writeDeviceType(transferredDeviceType, out, acmiVersion);
        out.writeUSHORT(localConnectionState);
        out.writeUSHORT(eventCause);

        // In any object that finished construction the map holds only the four device ids, so each
        // takes the writeDeviceId branch; the default branch writes any other tag unchanged.
        for (Iterator i = mfields.values().iterator(); i.hasNext();) {
            CRACTIMessageField field = (CRACTIMessageField) i.next();
            try {
                switch (field.tag) {
                    case PRIMARY_DEVID_TAG:
                    case SECONDARY_DEVID_TAG:
                    case TRANSFERRING_DEVID_TAG:
                    case TRANSFERRED_DEVID_TAG: {
                        writeDeviceId(field, out, acmiVersion, false);
                    }
                    break;
                    default: {
                        out.writeMFIELD(field);
                    }
                }
            } catch (IOException ex) {

                // Rethrows with the tag name; only the text of the original exception is kept, not
                // the exception itself as a cause.
                throw new IOException(
                        "Unable to write floating field: " +
                                field.tagString()+
                                "Nested Exception is: "+ex.toString());
            }
        }

        // one call id, device type and device id per connected party
        for (Iterator i = extraFields.iterator(); i.hasNext();) {
            CRACTIMessageField field = (CRACTIMessageField) i.next();
            try {
                // Each party's device type and device id get version-aware writes, while its call
                // id falls to the default floating-field write.
                switch (field.tag) {
                    case CONNECTED_PARTY_DEVID_TYPE_TAG: {
                        writeDeviceType(field, out, acmiVersion);
                    }
                    break;
                    case CONNECTED_PARTY_DEVID_TAG: {
                        writeDeviceId(field, out, acmiVersion, false);
                    }
                    break;
                    default: {
                        out.writeMFIELD(field);
                    }
                }
            } catch (IOException ex) {
                throw new IOException(
                        "Unable to write floating field: " +
                                field.tagString()+
                                "Nested Exception is: "+ex.toString());
            }
        }
        // callRemasks may be null here and is handed to writeCallRemaskFields unchanged.
        if (acmiVersion >= 16) {
            writeCallRemaskFields(out, callRemasks);
        }
    }


    @Override
    public String paramString() {
        // Builds the connected-party text first: with no device array it lists the single call id
        // and type followed by the literal null, otherwise it repeats the call id and type before
        // each device id.
        StringBuffer tmp = new StringBuffer();
        if (connectedPartyDevices == null) {
            tmp.append(", connectedPartyCallID: " + connectedPartyCallID);
            tmp.append(", connectedPartyDeviceType: " +
                    connectedPartyDeviceType);
            tmp.append("null");
        } else {
            for (int k = 0; k < connectedPartyDevices.length; k++) {
                tmp.append(", connectedPartyCallID: " + connectedPartyCallID);
                tmp.append(", connectedPartyDeviceType: " +
                        connectedPartyDeviceType);
                tmp.append(", connectedPartyDeviceID: " +
                        connectedPartyDevices[k]);
            }
        }
        // The per-party text goes after the transferred device id and before the remasks.
        return super.paramString()
                + ", monitorID: " + monitorID
                + ", peripheralID: " + peripheralID
                + ", peripheralType: " + peripheralType
                + ", primaryDeviceIDType: " + primaryDeviceIDType
                + ", primaryCallID: " + primaryCallID
                + ", lineHandle: " + lineHandle
                + ", lineType: " + lineType
                + ", skillGroupNumber: " + skillGroupNumber
                + ", skillGroupID: " + skillGroupID
                + ", skillGroupPriority: " + skillGroupPriority
                + ", numParties: " + numParties
                + ", secondaryDeviceIDType: " + secondaryDeviceIDType
                + ", secondaryCallID: " + secondaryCallID
                + ", transferringDeviceType: " + transferringDeviceType
                + ", transferredPartyDeviceType: " + transferredDeviceType
                + ", localConnectionState: " + localConnectionState
                + ", eventCause: " + eventCause
                + ", primaryDeviceID: " + primaryDeviceID
                + ", secondaryDeviceID: " + secondaryDeviceID
                + ", transferringDeviceID: " + transferringDeviceID
                + ", transferredDeviceID: " + transferredDeviceID
                + tmp.toString()
                + ", remasks: " + callRemasks;
    }


    @Override
    public String shortDescriptString() {
        // The short form shows the primary and secondary call ids.
        return super.shortDescriptString()
                + " pCID: " + primaryCallID
                + ", sCID: " + secondaryCallID;
    }
}
