/*
 * Builds configuration service event messages from application configuration records and
 * serializes them. A public constructor turns one record, or a list of them, into Service entries
 * that all share one record type (ADD, CHANGE or DELETE). writeMSG then writes the superclass
 * header, a record count and, per entry, a fixed sequence of tagged fields, adding three fields
 * when the ACMI version is 11 or higher. paramString renders the same entries for logging.
 */
package com.cisco.Ged188.io;

import com.cisco.wf.subsystems.ctiserver.autoConfig.ConfigApplicationData;

import java.io.IOException;
import java.util.AbstractList;

public class CRACTIConfigServiceEvent extends CRACTIConfigEventMessage {
	//@formatter:off
        public static final int ADD = 0x0000;
        public static final int CHANGE = 0x0001;
        public static final int DELETE = 0x0002;
        public static final int MAX_LOOP_COUNT = 10;

    public final int numRecords;
    public final Service[] services;

    CRACTIConfigServiceEvent () {
    	super(null);
        numRecords=0;
        services = null;
    }

    CRACTIConfigServiceEvent (CRACTIMessageHeader mhdr, CRACTIInputStream in, Integer acmiVersion) throws IOException {
        super(mhdr);
        numRecords=0;
        services = null;
    }

    /**
     * Each list element is cast to ConfigApplicationData, so any other element type fails with
     * ClassCastException. An empty list gives zero records, and writeMSG then writes only the
     * header and a count of 0.
     */
    public CRACTIConfigServiceEvent (AbstractList cfgs, int rType) {
        super(new CRACTIMessageHeader(CONFIG_SERVICE_EVENT));
        numRecords=cfgs.size();
        services = new Service[numRecords];
        for (int i=0;i<numRecords;i++) {
            services[i] = new Service ((ConfigApplicationData)cfgs.get(i), rType);
        }
    }
    
    public CRACTIConfigServiceEvent (ConfigApplicationData cfg, int rType) {
        super(new CRACTIMessageHeader(CONFIG_SERVICE_EVENT));
        numRecords=1;
        services = new Service[numRecords];
        
        services[0] = new Service (cfg, rType);
        
    }

    /**
     * Field order per entry is fixed: record type, peripheral ID (version 11 on), peripheral
     * number, current peripheral number (version 11 on), max queued, extension, skill target ID,
     * name, description, the two service-level fields, config param, MR domain ID (version 11 on),
     * and last the member count with its member pairs.
     */
    public void writeMSG (CRACTIOutputStream out, int acmiVersion) throws IOException {
    	super.writeMSG(out, acmiVersion);
    	
        out.writeUSHORT(numRecords);

        for (int i=0;i<numRecords;i++) {
        	
        	out.writeMFIELD(new CRACTIUnsignedShortMessageField(RECORD_TYPE_TAG, services[i].recordType));
            if(acmiVersion >= 11){
            	out.writeMFIELD(new CRACTIUnsignedIntMessageField(PERIPHERAL_ID_TAG, services[i].peripheralID));
            }
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(PERIPHERAL_NUMBER_TAG, services[i].peripheralNumber));
            if(acmiVersion >= 11){
                out.writeMFIELD(new CRACTIUnsignedIntMessageField(CUR_PERIPHERAL_NUMBER_TAG, services[i].curPeripheralNumber));
            }
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(MAX_QUEUED_TAG, services[i].maxQueued));
            // The trailing number is the field limit, here 16 for the extension; the name,
            // description and config param use 64, 128 and 255.
            out.writeMFIELD(new CRACTIUTF8StringMessageField(EXTENSION_TAG, services[i].extension, 16, true));
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(SERVICE_SKILL_TARGET_ID_TAG, services[i].svcSkillTargetID));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(PERIPHERAL_NAME_TAG, services[i].peripheralName, 64, true));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(DESCRIPTION_TAG, services[i].description, 128, true));
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(SERVICE_LEVEL_THRESHOLD_TAG, services[i].svlLevelThreshold));
            out.writeMFIELD(new CRACTIUnsignedIntMessageField(SERVICE_LEVEL_TYPE_TAG, services[i].svlLevelType));
            out.writeMFIELD(new CRACTIUTF8StringMessageField(CONFIG_PARAM_TAG, services[i].configParam, 255, true));
            if(acmiVersion >= 11){
            	out.writeMFIELD(new CRACTIUnsignedIntMessageField(MR_DOMAIN_ID_TAG, services[i].mrDomainID));
            }
            out.writeMFIELD(new CRACTIUnsignedShortMessageField(NUM_SERVICE_MEMBERS_TAG, services[i].numSvcMembers));
            // The only Service constructor sets numSvcMembers to 0 and the field is final, so this
            // loop never runs and the null members array is never read.
            for (int j=0;j<services[i].numSvcMembers;j++) {
            	out.writeMFIELD(new CRACTIUnsignedIntMessageField(SERVICE_MEMBER_TAG, services[i].members[j].svcMember));
            	out.writeMFIELD(new CRACTIUnsignedShortMessageField(SERVICE_PRIORITY_TAG, services[i].members[j].svcPriority));
            }
            
        }
    }

    public String paramString() {
        // Only the fields common to all versions are listed; peripheral ID, current peripheral
        // number and MR domain ID are left out.
        String s = super.paramString() + ",numRecords="+numRecords;

        for (int i=0;i<numRecords;i++) {
            s+= ",recordType="+services[i].recordType;
            s+= ",peripheralNumber="+services[i].peripheralNumber;
            s+= ",maxQueued="+services[i].maxQueued;
            s+= ",extension="+services[i].extension; 
            s+= ",svcSkillTargetID="+services[i].svcSkillTargetID;
            s+= ",peripheralName="+services[i].peripheralName;
            s+= ",description="+services[i].description;
            s+= ",svlLevelThreshold="+services[i].svlLevelThreshold;	
            s+= ",svlLevelType="+services[i].svlLevelType;
            s+= ",configParam="+services[i].configParam;
            s+= ",numSvcMembers="+services[i].numSvcMembers;

            for(int j=0;j<services[i].numSvcMembers;j++) {
                s+= ",svcMember="+services[i].members[j].svcMember;
                s+= ",svcPriority="+services[i].members[j].svcPriority;
            }
        }
    
        return s;
    }
    /**
     * Holds one service record. It is an inner class, so each instance is tied to its enclosing
     * event.
     */
    class Service {
        public final int recordType;
        public final int peripheralID;
        public final int peripheralNumber;
        public final int curPeripheralNumber;
        public final int maxQueued;
        public final String extension;
        public final int svcSkillTargetID;
        public final String peripheralName;
        public final String description;
        public final int svlLevelThreshold;
        public final int svlLevelType;
        public final String configParam;
        public final int mrDomainID;
        public final int numSvcMembers;
        public final ServiceMember[] members;

        /**
         * Copies a configuration record: peripheralNumber from getID, skill target ID from
         * getOldID, maxQueued from getLimit and service-level type from getChange, plus name and
         * description. Every other field is fixed to 0, an empty string or null, and all fields
         * are final.
         */
        Service (ConfigApplicationData cfg, int rType) {
        	peripheralID=0;
            curPeripheralNumber=0;
        	extension="";
            svlLevelThreshold=0;
            configParam="";
            mrDomainID=0;
        	numSvcMembers=0;
        	members=null;
        	
        	recordType=rType;
            peripheralNumber=cfg.getID();
            peripheralName=cfg.getName();
            maxQueued=cfg.getLimit();
            svcSkillTargetID=cfg.getOldID();
            svlLevelType=cfg.getChange();
            description=cfg.getDescription();
            
        }
        
        /**
         * Pairs a member ID with its priority, written as a SERVICE_MEMBER field followed by a
         * SERVICE_PRIORITY field.
         */
        class ServiceMember {
        	final int svcMember;
        	final int svcPriority;
        	
        	ServiceMember (int member, int priority) {
        		svcMember=member;
        		svcPriority=priority;
        	}
        }
    }
}
