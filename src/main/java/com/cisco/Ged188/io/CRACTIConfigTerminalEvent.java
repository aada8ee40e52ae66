/*
 * Builds a configuration terminal event that carries a list of terminal descriptions and one
 * operation, ADD or DELETE, applied to all of them. writeMSG writes the superclass header and the
 * record count. Then, per terminal, it writes the type, device name, type name, instrument count
 * and each instrument name.
 */
package com.cisco.Ged188.io;

import com.cisco.log.Log;
import com.cisco.wf.subsystems.ctiserver.CRACTIServer;
import com.cisco.wf.subsystems.ctiserver.autoConfig.TerminalInfo;

import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class CRACTIConfigTerminalEvent  extends CRACTIConfigEventMessage {

    private int numRecords;
    public static final int MAX_RECORDS_IN_CONFIG_TERMINAL_EVENT = 10;
    /**
     * Starts as an empty list, so a message made by the package constructor writes a count of 0
     * and no records; the public constructor replaces it with the caller's list.
     */
    private List<TerminalInfo> terminalInfoList = new ArrayList<TerminalInfo> ( MAX_RECORDS_IN_CONFIG_TERMINAL_EVENT);
    public enum OPERATION {
        ADD (0x0000),
        DELETE (0x0002);

        private int value;

        OPERATION(int value) {
            this.value = value;
        }

        public int getValue () {
            return value;
        }
    }


    CRACTIConfigTerminalEvent() {
        super(new CRACTIMessageHeader(CONFIG_TERMINAL_EVENT));
    }

    public CRACTIConfigTerminalEvent(AbstractList terminalInfoList, OPERATION operation) {
        super(new CRACTIMessageHeader(CONFIG_TERMINAL_EVENT));
        this.terminalInfoList = terminalInfoList;
        this.numRecords = terminalInfoList.size();
        this.operation = operation;
        // The logger field is declared below, but field initializers run before this body, so it
        // is already set here.
        if (trace.isEnabled(DEBUG))
            logger.debug(String.format("CRACTIConfigTerminalEvent() terminalInfoList {%s}" +
                    " numRecords {%d}: ", this.terminalInfoList, numRecords));
    }

    private Log logger = CRACTIServer.instance().getTraceObject();

    private OPERATION operation;



    public void writeMSG(CRACTIOutputStream out, int acmiVersion) throws IOException {
        super.writeMSG(out, acmiVersion);
        out.writeUSHORT(numRecords);
        for (TerminalInfo terminalInfo : terminalInfoList) {
            // Every record repeats the same operation code: 0 for ADD, 2 for DELETE.
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(RECORD_TYPE_TAG, operation.getValue()));  // Operation
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(FLT_TERMINAL_TYPE_TAG, terminalInfo.getTerminalType())); // terminal Type
            out.writeMFIELD(new CRACTIUTF8StringMessageField(FLT_TERMINAL_DEVICE_NAME_TAG, terminalInfo.getTerminalDeviceName(),
                    64, true));  // Terminal Name
            out.writeMFIELD(new CRACTIUTF8StringMessageField(FLT_TERMINAL_TYPE_NAME_TAG, terminalInfo.getTerminalTypeName(),
                    100, true));  // Terminal Type Name
            // The count comes from getNumInstruments while the loop walks getInstruments, so the
            // written count only matches the fields that follow when both getters agree.
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(FLT_NUM_INSTRUMENTS_TAG, terminalInfo.getNumInstruments()));

            for (String instrument : terminalInfo.getInstruments()) {
                out.writeMFIELD(new CRACTIUTF8StringMessageField(AGENT_INSTRUMENT_TAG, instrument,
                    64, true));
            }
        }
    }

    public String paramString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.paramString())
               .append(", numRecords=" + numRecords)
                .append(terminalInfoList);
        return builder.toString();
    }

}
