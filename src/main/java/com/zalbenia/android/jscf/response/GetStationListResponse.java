/*
 * Models a station list reply as a chain of nested objects. The top level holds a result code, a
 * message and one Station; the Station holds a list of City entries, and each City has its own
 * list of Site entries. Callers walk data, then list, then siteList to reach a site, and any level
 * may be null if it was absent.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

/**
 * 获取站点列表实体类
 */
public class GetStationListResponse {
    /**
     * These fields are private with getters only, so these three values cannot be changed through
     * this class once it exists.
     */
    private Station data;
    private String msg;
    private String code;

    public String getCode() {
        return code;
    }

    public Station getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Station, City and Site are inner classes, not static ones, so each instance needs an
     * enclosing instance: a Site can only be created through a City, and a City only through a
     * Station.
     */
    public class Station{
        /**
         * This field has package access, so code in the same package can assign the list directly,
         * since no setter exists.
         */
        List<City> list;

        public List<City> getList() {
            return list;
        }

        public class City{
            String city;
            List<Site> siteList;

            public String getCity() {
                return city;
            }

            public List<Site> getSiteList() {
                return siteList;
            }

            public class Site{
                String city;
                String siteId;
                String siteName;
                String logo;
                String siteAddr;
                String isDefault;
                String isSeftSite;
                /**
                 * The only int field, so it reads as 0 rather than null when absent.
                 */
                int notOverOrdNum;
                String timegoState;
                String flashState;
                String isUsable;
                List<String> tags;

                public List<String> getTags() {
                    return tags;
                }

                public String getCity() {
                    return city;
                }

                public String getSiteId() {
                    return siteId;
                }

                public String getSiteName() {
                    return siteName;
                }

                public String getLogo() {
                    return logo;
                }

                public String getSiteAddr() {
                    return siteAddr;
                }

                public String getIsDefault() {
                    return isDefault;
                }

                public String getIsSeftSite() {
                    return isSeftSite;
                }

                public int getNotOverOrdNum() {
                    return notOverOrdNum;
                }

                public String getTimegoState() {
                    return timegoState;
                }

                public String getFlashState() {
                    return flashState;
                }

                public String getIsUsable() {
                    return isUsable;
                }

                /**
                 * The only setter in these nested types; every other site value can be changed
                 * only by assigning the package-access fields directly.
                 */
                public void setCity(String city) {
                    this.city = city;
                }

                /**
                 * Lists every field except tags, so two sites that differ only in tags print the
                 * same.
                 */
                @Override
                public String toString() {
                    return "Site{" +
                            "city='" + city + '\'' +
                            ", siteId='" + siteId + '\'' +
                            ", siteName='" + siteName + '\'' +
                            ", logo='" + logo + '\'' +
                            ", siteAddr='" + siteAddr + '\'' +
                            ", isDefault='" + isDefault + '\'' +
                            ", isSeftSite='" + isSeftSite + '\'' +
                            ", notOverOrdNum=" + notOverOrdNum +
                            ", timegoState='" + timegoState + '\'' +
                            ", flashState='" + flashState + '\'' +
                            ", isUsable='" + isUsable + '\'' +
                            '}';
                }
            }
        }
    }
}
