package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * A CTI Gateway configuration message.
 */
public class CRACTIConfigBeginEvent extends CRACTIConfigEventMessage
{
    //----------------------------------------------------------------------
    // PUBLIC CLASS CONSTANTS
    //----------------------------------------------------------------------

    /** Unused configuration type. */
    static public final int UNUSED          = 0;

    /** Solicited configuration type. */
    static public final int SOLICITED       = 1;

    /** Unsolicited configuration type. */
    static public final int UNSOLICITED     = 2;


    /** Service configuration info. */
    static public final int SERVICE_INFO = 0x00000001;

    /** Skill group configuration info. */
    static public final int SKILL_GROUP_INFO = 0x00000002;

    /** Agent configuration info. */
    static public final int AGENT_INFO = 0x00000004;

    /** Device configuration info. */
    static public final int DEVICE_INFO = 0x00000008;

    /** Terminal configuration info. */
    static public final int TERMINAL_INFO = 0x00000010;


    //----------------------------------------------------------------------
    // PUBLIC MEMBERS
    //----------------------------------------------------------------------

    /** Configuration type. */
    public int configType = UNUSED;

    /** Configuration info. */
    public int configInfo = 0;

    /** Configuration info actually sent, see setConfigInfo. */
    public int sendConfigInfo;

    /**
     * A value of -1 marks a key as not sent. The config keys hold what the constructor was given,
     * and the send keys hold what writeMSG writes. The send keys stay -1 until setConfigInfo is
     * called.
     */
    public long service_config_key = -1;
    public long sendServiceKey     = -1;
    public long skill_group_config_key = -1;
    public long sendSkillKey = -1;
    public long agent_config_key   = -1;
    public long sendAgentKey = -1;
    public long device_config_key = -1;
    public long sendDeviceKey = -1;
    
    //----------------------------------------------------------------------
    // INTERNAL CONSTRUCTION
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    CRACTIConfigBeginEvent()
    {
        super(null);
    }

    /**
     * Returns an instance of this message constructed from the specified
     * input stream and header. This method is for internal use only.
     *
     * @param mhdr  The decoded message header.
     * @param in    The input stream to read the message from.
     *
     * @throws IOException  If an I/O error occurred.
     */
    CRACTIConfigBeginEvent(CRACTIMessageHeader mhdr,
                           CRACTIInputStream in,Integer version)
        throws IOException
    {
        super(mhdr);
    }

    /**
     * Creates a CRACTIConfigBeginEvent instance.  The configType is determined based
     * on the application level configuration parameters.
     */
    public CRACTIConfigBeginEvent(int cfg_type, 
                                  int cfg_info,
                                  long service_key,
                                  long skill_key,
                                  long agent_key,
                                  long device_key)
    {
        super(new CRACTIMessageHeader(CONFIG_BEGIN_EVENT));
        this.configType = cfg_type;
        this.configInfo = cfg_info;
        this.service_config_key = service_key;
        this.skill_group_config_key = skill_key;
        this.agent_config_key = agent_key;
        this.device_config_key = device_key;
    }

    /**
     * Restricts the configuration info and keys to be sent to the given mask.
     */
    public void setConfigInfo(int config_info){
    	// Only bits set in both configInfo and the given mask are sent, and each key survives only
    	// if its bit does. For example, configInfo 0x0F with mask 0x05 sends 0x05. That keeps the
    	// service and agent keys and sets the skill group and device keys to -1. TERMINAL_INFO has
    	// no key.
    	this.sendConfigInfo = this.configInfo & config_info;
        this.sendServiceKey = (this.sendConfigInfo & SERVICE_INFO) == 0 ? -1 : this.service_config_key;
        this.sendSkillKey = (this.sendConfigInfo & SKILL_GROUP_INFO) == 0 ? -1 : this.skill_group_config_key;
        this.sendAgentKey = (this.sendConfigInfo & AGENT_INFO) == 0 ? -1 : this.agent_config_key;
        this.sendDeviceKey = (this.sendConfigInfo & DEVICE_INFO) == 0 ? -1 : this.device_config_key;
    }
    
    //----------------------------------------------------------------------
    // BUILDER PATTERN METHODS
    //----------------------------------------------------------------------

    /**
     * Writes the message to the output stream. This is for internal use
     * only.
     *
     * @param out           The output stream to write to.
     * @param acmiversion   The ACMI protocol version.
     *
     * @throws IOException  If an I/O error occurred.
     */
    public void writeMSG(CRACTIOutputStream out,int acmiversion)
        throws IOException
    {
        // Writes the send values, not the constructor values. Without an earlier call to
        // setConfigInfo, the info is written as 0 and no key fields follow.
        super.writeMSG(out, acmiversion);
        out.writeUSHORT(this.configType);
        out.writeUINT(this.sendConfigInfo);
        // A key of -1 is left out, so a real key equal to -1 can never be sent.
        if(this.sendServiceKey != -1) {
        	out.writeMFIELD(new CRACTILongMessageField(
                    SERVICE_CONFIG_KEY_TAG, this.sendServiceKey));
        }
        if(this.sendSkillKey != -1) {
        	out.writeMFIELD(new CRACTILongMessageField(
                    SKILL_GROUP_CONFIG_KEY_TAG, this.sendSkillKey));
        }
        if(this.sendAgentKey != -1) {
        	out.writeMFIELD(new CRACTILongMessageField(
                    AGENT_CONFIG_KEY_TAG, this.sendAgentKey));
        }
        if(this.sendDeviceKey != -1) {
        	out.writeMFIELD(new CRACTILongMessageField(
                    DEVICE_CONFIG_KEY_TAG, this.sendDeviceKey));
        }
    }

    /**
     * Returns a string representation of this interface. This is intended
     * for internal use only.
     */
    public String paramString()
    {
        String          s = new String();
        // Reports the sent info and keys, not configInfo and the config keys.
        s = super.paramString() +
            ",configType=" + configType +
            ",configInfo=" + sendConfigInfo + 
            ",ServiceConfigKey=" + sendServiceKey +
            ",SkillGroupConfigKey=" + sendSkillKey +
            ",AgentConfigKey=" + sendAgentKey +
            ",DeviceConfigKey=" + sendDeviceKey;
        return(s);
    }

}
