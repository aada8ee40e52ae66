/*
 * Writes each statistics query and confirmation at versions 10, 14 and 18, reads it back and
 * compares the parameter strings. It also checks that three confirmations survive being rebuilt
 * from their own parameter tables. A second test sends each of four query types with nothing after
 * the invoke ID and expects error code 6.
 */
package com.cisco.Ged188.io;

import static com.cisco.Ged188.io.Wire.*;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class StatisticsTest {

    /**
     * The two times are one hour apart, so start and end can be told apart after a round trip.
     */
    private static final Date START = new Date(1700000000000L);
    private static final Date END = new Date(1700003600000L);

    @Test
    public void statisticsAreQueriedAndAnswered() throws Exception {
        for (int version : new int[] {10, 14, 18}) {
            // assertReadBack compares class and paramString, putting the length the read message
            // reports in place of the sent message's length=-1.
            assertReadBack(new CRACTIQueryCSDStatisticsReq(70, 3), version);
            assertReadBack(new CRACTIQueryCSDStatisticsConf(3, 5, 2, 1, 1, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, START, END,
                    40, 12, 30, 4, 6, 90, 15, 300, 60, 70), version);
            assertReadBack(new CRACTIQueryCSDAgentStatisticsReq(71, "agent7"), version);
            assertReadBack(new CRACTIQueryCSDAgentStatisticsConf(71, "agent7", 4, 25), version);
            assertReadBack(new CRACTIQuerySummaryStatisticsReq(72), version);
            assertReadBack(new CRACTIQuerySummaryStatisticsConf(2, 5, 2, 1, 1, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, START,
                    END, 40, 12, 30, 4, 90, 15, 300, 60, 72), version);
            assertReadBack(new CRACTIQueryQueueStatisticsReq(73, 100), version);
            assertReadBack(new CRACTIQueryQueueStatisticsConf(100, 5, 2, 1, 1, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, START,
                    END, 40, 12, 30, 4, 6, 90, 15, 300, 60, 73), version);
            assertReadBack(new CRACTIQueryAgentQueueStatisticsReq(74, "agent7"), version);
            assertReadBack(new CRACTIQueryAgentQueueStatisticsConf(74, "agent7", 4, 25), version);
            assertReadBack(new CRACTICSDUpdatedEvent(1, 3), version);
        }
        // a confirmation is rebuilt from its own parameters
        CRACTIQueryCSDStatisticsConf csd = new CRACTIQueryCSDStatisticsConf(3, 5, 2, 1, 1, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
                10, START, END, 40, 12, 30, 4, 6, 90, 15, 300, 60, 70);
        // The Date goes through the parameter table and comes back equal to the original.
        assertEquals(START, new CRACTIQueryCSDStatisticsConf(csd.getParams()).startTime);
        CRACTIQuerySummaryStatisticsConf summary = new CRACTIQuerySummaryStatisticsConf(2, 5, 2, 1, 1, 1, 0, 1, 2, 3, 4,
                5, 6, 7, 8, 9, 10, START, END, 40, 12, 30, 4, 90, 15, 300, 60, 72);
        assertEquals(END, new CRACTIQuerySummaryStatisticsConf(summary.getParams()).endTime);
        CRACTIQueryQueueStatisticsConf queue = new CRACTIQueryQueueStatisticsConf(100, 5, 2, 1, 1, 1, 0, 1, 2, 3, 4, 5,
                6, 7, 8, 9, 10, START, END, 40, 12, 30, 4, 6, 90, 15, 300, 60, 73);
        assertEquals(END, new CRACTIQueryQueueStatisticsConf(queue.getParams()).endTime);
    }

    @Test
    public void theQueueOrAgentOfAQueryIsRequired() throws Exception {
        for (int type : new int[] {114, 112, 223, 239}) {
            // The body holds only invoke ID 75, so the query's required field is absent.
            assertEquals(6, invalid(request(type, 14, 75, out -> { }), 14).getErrorCode());
        }
    }
}
