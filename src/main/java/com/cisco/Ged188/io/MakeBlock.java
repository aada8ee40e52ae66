package com.cisco.Ged188.io;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * <p>Description: This object splits a list into multiple blocks based on
 * a max block size.</p>
 *
 */

public class MakeBlock {

    /**
     * The list is read live on each call and never copied.
     */
    private AbstractList list;
    private int block_size;
    private int next;

    /**
     *
     * @param list AbstractList This is the list that is required to be split into blocks.
     * @param block_size int The max block size.
     */

    public MakeBlock(AbstractList list, int block_size) {

        this.list = list;
        this.block_size = block_size;
        next = 0;
    }

    /**
     * Prepares the next block.
     * @return AbstractList The block that is constructed by splitting the input list is returned.
     * If there are no more blocks to be formed, then NULL is returned.
     */

    public AbstractList GetNextBlock() {

        //Are there any more blocks to be created
        if (list != null && next < list.size()) {
            //Find out number of items to be copied for the block
            int items = list.size() - next;
            if (items > block_size) {
                items = block_size;
            }
            int upb = next + items;
            //Create a new block
            ArrayList block_data = new ArrayList(items);
            for (int i = next; i < upb; i++) {
                block_data.add(list.get(i));
            }

            //Move the next pointer to the next item that is not part of this block
            next = next + block_size;
            return (block_data);
        }

        return (null);
    }

}
