package com.zalbenia.android.jscf.widget.dateview.model;

import java.util.List;

public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    }

    /**
     * @return the district list
     */
    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    /**
     * @param districtList the district list to set
     */
    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
