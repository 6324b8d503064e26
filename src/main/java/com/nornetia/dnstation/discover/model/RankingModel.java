package com.nornetia.dnstation.discover.model;

import com.quararex.dna.model2.BaseData;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/** The answer of /api/GameInfo/GetRankingList: one ranking table. */
public class RankingModel extends BaseModel<RankingModel.BaseTable> {

    public static class BaseTable extends BaseData {
        public BaseTableHeader header;
        public List<BaseTableEntry> entries;
        public String note;
        public boolean show_header;
        public boolean show_rank;
        public boolean clickable;
    }

    public static class BaseTableHeader extends BaseData {
        public String place_label;
        public String content_label;
        public String value_label;
    }

    /** A row: int1 partition id, int2 world id, int3 character id; str1..str3 place, content, value. */
    public static class BaseTableEntry extends BaseData {
        public int int1;
        public int int2;
        public long int3;
        public String str1;
        public String str2;
        public String str3;
    }
}
