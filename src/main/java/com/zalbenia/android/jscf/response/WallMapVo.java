package com.zalbenia.android.jscf.response;

/**
 * Holder of the poster entry type that LiveGoodsVo lists; only
 * DataBean.LivePosterMapBean.UpBean is used.
 */
public class WallMapVo {

    /**
     * DataBean and LivePosterMapBean hold no fields; only the nested UpBean carries data.
     */
    public static class DataBean {

        public static class LivePosterMapBean {

            /**
             * Static at each level, so an UpBean is created without any outer instance.
             */
            public static class UpBean {
                private String posterPic;

                public String getPosterPic() {
                    return posterPic;
                }

                public void setPosterPic(String posterPic) {
                    this.posterPic = posterPic;
                }
            }
        }
    }
}
