package com.zalbenia.android.jscf.response;

public class WallMapVo {

    public static class DataBean {

        public static class LivePosterMapBean {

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
