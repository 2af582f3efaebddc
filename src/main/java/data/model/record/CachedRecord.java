package data.model.record;

import java.io.Serializable;

/** One record of the grouped-report files ("A" files) that the record file store reads and merges. */
public class CachedRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
