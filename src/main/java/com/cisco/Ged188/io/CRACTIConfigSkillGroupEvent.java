/*
 * Builds configuration skill-group event messages from ESD objects and serializes them. A public
 * constructor maps one ESD, or a list of them, into SkillGroup entries that share one record type.
 * writeMSG writes the superclass header, the entry count and a fixed tagged-field sequence per
 * entry, with three more fields from ACMI version 11. paramString renders the entries for logging,
 * one line each.
 */
package com.cisco.Ged188.io;

import com.cisco.wf.subsystems.rmcm.ESD;

import java.io.IOException;
import java.util.AbstractList;

public class CRACTIConfigSkillGroupEvent extends CRACTIConfigEventMessage {
	//@formatter:off
        public static final int ADD = 0x0000;
        public static final int CHANGE = 0x0001;
        public static final int DELETE = 0x0002;
        public static final int MAX_LOOP_COUNT = 10;

    public final int numRecords;
    public final SkillGroup[] skillGroups;

    CRACTIConfigSkillGroupEvent () {
    	super(null);
        numRecords=0;
        skillGroups = null;
    }

    CRACTIConfigSkillGroupEvent (CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException {
        super(mhdr);
        numRecords=0;
        skillGroups = null;
    }

    /**
     * Each element is cast to ESD. Its ESD type is passed as the fifth SkillGroup argument, which
     * the entry stores as its MR domain ID.
     */
    public CRACTIConfigSkillGroupEvent (AbstractList CSQs, int rType) {
        super(new CRACTIMessageHeader(CONFIG_SKILL_GROUP_EVENT));        
        numRecords=CSQs.size();
        skillGroups = new SkillGroup[CSQs.size()];
        
        for (int i=0;i<CSQs.size();i++) {
            ESD esd = (ESD)CSQs.get(i);
            skillGroups[i] = new SkillGroup(rType,esd.getID(),esd.getAutoWork(),esd.getName(),esd.getESDType());
        }
    }
    
    public CRACTIConfigSkillGroupEvent (ESD CSQ, int rType) {
        super(new CRACTIMessageHeader(CONFIG_SKILL_GROUP_EVENT));        
        numRecords=1;
        skillGroups = new SkillGroup[1];
        
        skillGroups[0] = new SkillGroup(rType,CSQ.getID(),CSQ.getAutoWork(),CSQ.getName(),CSQ.getESDType());
    }

    public void writeMSG (CRACTIOutputStream out, int acmiVersion) throws IOException {
    	super.writeMSG(out, acmiVersion);
    	
        // The count comes from the array length, which the public constructors set equal to
        // numRecords.
        out.writeUSHORT(skillGroups.length);

        for (int i=0;i<skillGroups.length;i++) {
           SkillGroup skillGrp = skillGroups[i];
           out.writeMFIELD(new CRACTIUnsignedShortMessageField(RECORD_TYPE_TAG, skillGrp.recordType));
           if(acmiVersion >= 11){
               out.writeMFIELD(new CRACTIUnsignedIntMessageField(PERIPHERAL_ID_TAG, skillGrp.peripheralID));
           }
           out.writeMFIELD(new CRACTIUnsignedIntMessageField(PERIPHERAL_NUMBER_TAG, skillGrp.peripheralNumber));
           if(acmiVersion >= 11){
               out.writeMFIELD(new CRACTIUnsignedIntMessageField(CUR_PERIPHERAL_NUMBER_TAG, skillGrp.curPeripheralNumber));
           }
           out.writeMFIELD(new CRACTIUnsignedShortMessageField(SKILL_GROUP_PRIORITY_TAG, skillGrp.priority));
           out.writeMFIELD(new CRACTIUnsignedIntMessageField(SKILL_GROUP_SKILL_TARGET_ID_TAG, skillGrp.skillGrpSkillTargetID));
           // The boolean goes on the wire as an unsigned short: 1 for true and 0 for false.
           out.writeMFIELD(new CRACTIUnsignedShortMessageField(AUTO_WORK_TAG, skillGrp.autoWork ? 1 : 0));
           out.writeMFIELD(new CRACTIUTF8StringMessageField(EXTENSION_TAG, skillGrp.extension, 16, true));
           out.writeMFIELD(new CRACTIUTF8StringMessageField(PERIPHERAL_NAME_TAG, skillGrp.peripheralName, 64, true));
           out.writeMFIELD(new CRACTIUTF8StringMessageField(DESCRIPTION_TAG, skillGrp.description, 128, true));
           // Unlike the service event, the MR domain ID comes before the config param here, so the
           // two layouts differ in field order.
           if(acmiVersion >= 11){
        	   out.writeMFIELD(new CRACTIUnsignedIntMessageField(MR_DOMAIN_ID_TAG, skillGrp.mrDomainID));
           }
           out.writeMFIELD(new CRACTIUTF8StringMessageField(CONFIG_PARAM_TAG, skillGrp.configParam, 255, true));
        }
    }

    public String paramString() {
    	String s = new String();
    	// Each entry ends with a newline, so a multi-record event logs one record per line; the
    	// peripheral name is not included.
    	s = super.paramString() + ",NumRecord="+skillGroups.length;

        for (int i=0;i<skillGroups.length;i++) {
           s+=",recordType="+skillGroups[i].recordType;
           s+= ",peripheralNumber="+skillGroups[i].peripheralNumber;
           s+= ",priority="+skillGroups[i].priority;
           s+= ",skillGrpSkillTargetID="+skillGroups[i].skillGrpSkillTargetID;
           s+= ",autoWork="+skillGroups[i].autoWork;
           s+= ",extension="+skillGroups[i].extension;
           s+= ",description="+skillGroups[i].description;
           s+= ",configParam="+skillGroups[i].configParam;
           s+= ",mr_domainID="+skillGroups[i].mrDomainID+"\n";
        }
    
        return s;
    }

    class SkillGroup {
    	
        public final int recordType;
        public final int peripheralID;
        public final int peripheralNumber;
        public final int curPeripheralNumber;
        public final int priority;
        public final int skillGrpSkillTargetID;
        public final boolean autoWork;
        public final String extension;
        public final String peripheralName;
        public final String description;
        /**
         * Not final, because the constructor assigns it twice: first 0, then the passed value.
         */
        public int mrDomainID;
        public final String configParam;

        /**
         * Only record type, peripheral number, auto-work flag, name and MR domain ID come from the
         * caller. The rest are fixed to 0 or an empty string, so description, extension and config
         * param are always written empty.
         */
        SkillGroup (int rType, int pNum, boolean aWork, String pName, int mrDomainID) {
        	peripheralID = 0;
            curPeripheralNumber = 0;
            priority = 0;
            skillGrpSkillTargetID = 0;
            extension = "";
            description = "";
            this.mrDomainID = 0;
            configParam = "";
        	
            recordType=rType;
            peripheralNumber=pNum;
            autoWork=aWork;
            peripheralName = pName;
            this.mrDomainID = mrDomainID;
            
        }
    }
}
