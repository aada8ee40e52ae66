package com.cisco.Ged188.io;

import java.io.IOException;

/**
 * A CTI Gateway configuration key message.
 */
public class CRACTIConfigKeyEvent extends CRACTIConfigEventMessage
{
    //----------------------------------------------------------------------
    // PUBLIC CLASS CONSTANTS
    //----------------------------------------------------------------------

    /** Successful completion. */
    static public final int CONFIG_SUCCESS = 0;

    /** No key support for service provider. */
    static public final int CONFIG_SERVICE_PROVIDER = 1;

    /** No key support for any service providers. */
    static public final int CONFIG_NO_KEY_SUPPORT = 2;

    /** Unknown customer identity. */
    static public final int CONFIG_UNKNOWN_CUSTOMER = 3;

    //----------------------------------------------------------------------
    // PUBLIC MEMBERS
    //----------------------------------------------------------------------

    /** Completion status. */
    final public int status;

    /**
     * A key of -1 means absent, and writeMSG leaves out its field. Any other value, 0 included, is
     * sent.
     */
    final public long service_config_key;

    final public long skill_group_config_key;

    final public long agent_config_key;

    final public long device_config_key;

    //----------------------------------------------------------------------
    // INTERNAL
    //----------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    CRACTIConfigKeyEvent()
    {
        super(null);
        // Keys are set to 0, not -1, so writeMSG would send all four key fields with the value 0.
        status = 0;
        service_config_key = 0;
        skill_group_config_key = 0;
        agent_config_key = 0; 
        device_config_key = 0;
    }

    /**
     * Returns an instance of this message constructed from the specified
     * input stream and header. This method is for internal use only.
     *
     * @param mhdr  The decoded message header.
     * @param in    The input stream to read the message from.
     *
     * @throws IOException  if an I/O error occurred.
     */
    CRACTIConfigKeyEvent(CRACTIMessageHeader mhdr,
                         CRACTIInputStream in,
                         Integer version)
        throws IOException
    {
        super(mhdr);
        status = 0;
        service_config_key = 0;
        skill_group_config_key = 0;
        agent_config_key = 0; 
        device_config_key = 0;
    }

    /**
     * Creates a CRACTIConfigKeyEvent instance.
     *
     * @param service_config_key Service configuration key.
     * @param skill_group_config_key Skill group configuration key.
     * @param agent_config_key Agent configuration key.
     * @param device_config_key Device configuration key.
     * @param status Completion status.
     */
    public CRACTIConfigKeyEvent(long service_config_key,
                                long skill_group_config_key,
                                long agent_config_key, 
                                long device_config_key,
                                int status)
    {
        super(new CRACTIMessageHeader(CONFIG_KEY_EVENT));
        this.service_config_key = service_config_key;
        this.skill_group_config_key = skill_group_config_key;
        this.agent_config_key = agent_config_key;
        this.device_config_key = device_config_key;
        this.status = status;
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
    public void writeMSG(CRACTIOutputStream out,
                         int acmiversion)
        throws IOException
    {
        super.writeMSG(out, acmiversion);
        // Status goes out as an unsigned int before the tagged key fields.
        out.writeUINT(this.status);

        // Key fields appear in service, skill group, agent, device order. Each one is skipped on
        // its own when its key is -1.
        if (this.service_config_key != -1) {
            out.writeMFIELD(new CRACTILongMessageField(
                    SERVICE_CONFIG_KEY_TAG,
                    this.service_config_key));
        }

        if (this.skill_group_config_key != -1) {
            out.writeMFIELD(new CRACTILongMessageField(
                    SKILL_GROUP_CONFIG_KEY_TAG,
                    this.skill_group_config_key));
        }

        if (this.agent_config_key != -1) {
            out.writeMFIELD(new CRACTILongMessageField(
                    AGENT_CONFIG_KEY_TAG,
                    this.agent_config_key));
        }

        if (this.device_config_key != -1) {
            out.writeMFIELD(new CRACTILongMessageField(
                    DEVICE_CONFIG_KEY_TAG,
                    this.device_config_key));
        }
    }

    /**
     * Returns a string representation of this interface. This is intended
     * for internal use only.
     */
    public String paramString()
    {
        return(super.paramString() +
            ",service_config_key=" + this.service_config_key +
            ",skill_group_config_key=" + this.skill_group_config_key +
            ",agent_config_key=" + this.agent_config_key +
            ",device_config_key=" + this.device_config_key +
            ",status=" + this.status);
    }
}
