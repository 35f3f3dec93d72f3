/*
 * Collects a table name and an ordered list of column definitions, then builds and runs a CREATE
 * TABLE statement from them. Set the name and add columns with setColumn, in the order they should
 * appear, before calling commit.
 */
package vn.obnonex.android.core.data.sqlite.util;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TableParams
{
	private String tableName;
	private ArrayList<Column> columns = new ArrayList<Column>();
	
	public void setTableName(String $tableName)
	{
		tableName = $tableName;
	}
	
	public void setColumn(String $columnName,String $dataType,String $options){
		
		Column c = new Column();
		c.setColumnName($columnName);
		c.setDataType($dataType);
		c.setOptions($options);
		
		columns.add(c);
	}
	
	public void setColumn(String $columnName, String $dataType)
	{
		Column c = new Column();
		c.setColumnName($columnName);
		c.setDataType($dataType);
		
		columns.add(c);
	}
	
	/**
	 * Writes a comma after every column but the last, then appends additionalConfigure with no
	 * separator before the closing parenthesis. For example, ("id","INTEGER","PRIMARY KEY") and
	 * ("name","TEXT") on table t give "CREATE TABLE t(id INTEGER PRIMARY KEY, name TEXT" +
	 * additionalConfigure + ")".
	 */
	public void commit(SQLiteDatabase db, String additionalConfigure)
	{
		int size = columns.size();
		StringBuilder sb = new StringBuilder("");
		sb.append("CREATE TABLE " + tableName);
		sb.append("(");
		for(int i = 0; i < size; i++)
		{
			sb.append(columns.get(i).getColumnName()).append(" ");
			// Columns added through the two-argument setColumn have null options and get only
			// their type.
			if(columns.get(i).getOptions() != null)
			{
				sb.append(columns.get(i).getDataType()).append(" ");
				if(i+1 == size)
				{
					sb.append(columns.get(i).getOptions());
				}
				else
				{
					sb.append(columns.get(i).getOptions()).append(", ");
				}
			}
			else
			{
				if(i+1 == size)
				{
					sb.append(columns.get(i).getDataType());
				}
				else
				{
					sb.append(columns.get(i).getDataType()).append(", ");
				}
			}
		}
		sb.append(additionalConfigure);
		sb.append(")");
		// Any existing table of that name is dropped with its rows first, so commit always
		// rebuilds the table instead of failing on an existing one.
		db.execSQL("DROP TABLE IF EXISTS " + this.tableName);
		db.execSQL(sb.toString());
	}
	

	/**
	 * One column of the table: its name, its SQL data type and the options written after the type.
	 */
	public static class Column
	{
		private String columnName;
		private String dataType;
		private String options;
		
		public String getColumnName()
		{
			return columnName;
		}
		
		public void setColumnName(String $columnName)
		{
			columnName = $columnName;
		}
		
		public String getDataType()
		{
			return dataType;
		}
		
		public void setDataType(String $dataType)
		{
			dataType = $dataType;
		}
		
		public String getOptions()
		{
			return options;
		}
		
		public void setOptions(String $options)
		{
			options = $options;
		}
	}

}
