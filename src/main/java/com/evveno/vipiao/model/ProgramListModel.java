package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of programs together with its pagination. It is a plain holder, not a BaseModel.
 */
public class ProgramListModel implements Serializable{
	
	
	public PaginationIntModel getPagination() {
		return pagination;
	}
	public void setPagination(PaginationIntModel pagination) {
		this.pagination = pagination;
	}
	public List<ProgramDataItemNew> getPrograms() {
		return programs;
	}
	public void setPrograms(List<ProgramDataItemNew> programs) {
		this.programs = programs;
	}
	private PaginationIntModel pagination;
	/**
	 * 节目列表信息
	 */
	private List<ProgramDataItemNew> programs;
	
}
