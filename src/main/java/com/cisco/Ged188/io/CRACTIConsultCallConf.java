/*
 * Represents the consultation-call confirmation message, which is decoded from a stream, built
 * from values or from a string-keyed table, and serialized back. The stream constructor reads the
 * invoke header through the superclass, then four fixed fields (call ID, device ID type, line
 * handler, line type), then tagged fields, of which only the new connection device ID is allowed.
 * writeMSG writes the same fixed fields in the same order. getParams and the Hashtable constructor
 * convert to and from string values.
 */
package com.cisco.Ged188.io;

import com.cisco.Ged188.CRACTIInvalidMessageException;

import java.io.IOException;
import java.util.Hashtable;

public class CRACTIConsultCallConf extends CRACTIInvokeMessage {

    private int _newConnectionCallId;

    private int _newConnectionDeviceIdType;

    private int _lineHandler;

    private int _lineType;

    private String _newConnectionDeviceId;


    /**
     * Leaves every field at its Java default: zero, and null for the device ID.
     */
    CRACTIConsultCallConf () {
        // empty
    }

    CRACTIConsultCallConf (CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException, CRACTIInvalidMessageException {
        super(mhdr, in);

        _newConnectionCallId = in.readUINT();
        _newConnectionDeviceIdType = in.readUSHORT();
        _lineHandler = in.readUSHORT();
        _lineType = in.readUSHORT();

        // Only the new connection device ID field is accepted
        while (in.available() > 0) {

            CRACTIMessageField mfield = in.readMFIELD();
            switch (mfield.tag) {

                case NEW_CONNECTION_DEVID_TAG: {
                    {
                        String tempStr = ((CRACTIUTF8StringMessageField) mfield).toString();
                        // A device ID over 64 bytes in UTF-8 aborts the decode with a field-length
                        // error rather than being truncated.
                        if (!CRACTIUTF8StringMessageField.checkStringLength(tempStr, 64)) {
                            throw new CRACTIInvalidMessageException("message field length exceeds 64 (utf8) bytes: "
                                    + mfield.tagString(), 0L, E_CTI_INVALID_FIELD_LENGTH);
                        }
                        _newConnectionDeviceId = tempStr;
                    }
                    break;
                }

                default:
                    // Any other tag is rejected, so the message cannot carry extra optional
                    // fields.
                    throw new CRACTIInvalidMessageException("illegal message field tag: " + mfield.tagString(), 0L,
                            E_CTI_INVALID_FIELD_TAG);
            }

        }
    }

    public CRACTIConsultCallConf (
            long invokeId,
            int newConnectionCallId,
            int newConnectionDeviceIdType,
            int lineHandler,
            int lineType,
            String newConnectionDeviceId) {
        super(new CRACTIMessageHeader(CONSULTATION_CALL_CONF), invokeId);

        _newConnectionCallId = newConnectionCallId;

        _newConnectionDeviceIdType = newConnectionDeviceIdType;

        _lineHandler = lineHandler;

        _lineType = lineType;

        _newConnectionDeviceId = newConnectionDeviceId;
    }

    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);

        out.writeUINT(_newConnectionCallId);

        out.writeUSHORT(_newConnectionDeviceIdType);

        out.writeUSHORT(_lineHandler);

        out.writeUSHORT(_lineType);

        // The 64 is the same UTF-8 byte limit that the decoder enforces.
        writeDeviceId(new CRACTIUTF8StringMessageField(NEW_CONNECTION_DEVID_TAG, _newConnectionDeviceId,
                64), out, acmiVersion, false);
    }

    public String paramString() {

        return super.paramString() +
                " newConnectionCallId:" +
                _newConnectionCallId +
                " newConnectionDeviceIdType:" +
                CRACTIMessageConstants.CONNECTION_DEVICE_ID_TYPE_CODE.toString(_newConnectionDeviceIdType) +
                " lineHandler:" + _lineHandler +
                " lineType:" +
                CRACTIMessageConstants.LINETYPE_CODE.toString(_lineType) +
                " newConnectionDeviceId: " +
                _newConnectionDeviceId;
    }

    /**
     * Values are parsed from strings, so a missing invokeid or newconnectioncallid makes parseLong
     * or parseInt throw NumberFormatException. Device ID type, line handler and line type are not
     * read from the table and take the static, default and unknown constants.
     */
    public CRACTIConsultCallConf (Hashtable paramTable) {
        this(
                Long.parseLong((String) paramTable.get("invokeid")),
                Integer.parseInt((String) paramTable.get("newconnectioncallid")),
                CONNECTION_ID_STATIC,
                DEFAULT_LINE_HANDLE,
                LINETYPE_UNKNOWN,
                (String) paramTable.get("newconnectiondeviceid"));
    }

    /**
     * Holds only the three keys the table constructor reads. A null device ID is left out, since
     * Hashtable rejects null values.
     */
    public Hashtable getParams () {
        Hashtable table = new Hashtable(10);

        // Numbers are stored as decimal strings so the table constructor can parse them back. The
        // device ID type, line handler and line type are not carried and come back as the
        // constructor's constants.
        table.put("invokeid", Long.toString(invokeId));
        table.put("newconnectioncallid", Integer.toString(_newConnectionCallId));
        if (_newConnectionDeviceId != null)
            table.put("newconnectiondeviceid", _newConnectionDeviceId);

        return table;
    }
}
