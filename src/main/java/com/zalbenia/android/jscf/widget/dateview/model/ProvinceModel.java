package com.zalbenia.android.jscf.widget.dateview.model;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    /**
     * @return the city list
     */
    public List<CityModel> getCityList() {
        return cityList;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }

    /**
     * @param cityList the city list to set
     */
    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
}
