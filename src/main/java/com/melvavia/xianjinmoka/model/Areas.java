/*
 * Models a three-level area tree: Areas holds AreasBean nodes, each with ChildBean children, whose
 * ChildBeans leaves carry only linkageid and name, so the tree stops at depth three.
 */
package com.melvavia.xianjinmoka.model;

import java.util.List;

public class Areas {

    /**
     * linkageid : 110
     * name : 北京市
     * child : [{"linkageid":"111","name":"北京市1","child":[{"linkageid":"1111","name":"北京市11"}]}]
     */

    public List<AreasBean> areas;

    public static class AreasBean {
        /**
         * linkageid is a String even though the sample values are digits, so compare it with
         * equals, not numerically.
         */
        public String linkageid;
        public String name;
        /**
         * linkageid : 111
         * name : 北京市1
         * child : [{"linkageid":"1111","name":"北京市11"}]
         */

        public List<ChildBean> child;

        public static class ChildBean {
            public String linkageid;
            public String name;
            /**
             * linkageid : 1111
             * name : 北京市11
             */

            public List<ChildBeans> child;

            public static class ChildBeans {
                public String linkageid;
                public String name;

            }
        }
    }
}
