/*
 * Builds one OpenGL ES 1.1 vertex buffer object holding a triangle mesh, with positions followed
 * by normals, read from a text asset, and draws it with a bound texture. loadFromFile reads the
 * asset and calls alloc to create the buffer name and float arrays. It then fills the arrays and
 * calls bufferData to upload them. draw and delete use the buffer name that alloc stored in mVbo,
 * and callers set mTexture before draw.
 */
package com.elsaria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class MyVbo {
	public int[] mVbo;
	public int mTexture;
	
	public float[] mVertices;
	public float[] mNormals;
	public FloatBuffer mVerticesBuffer;
	public FloatBuffer mNormalsBuffer;
	public int mVCount;
	public int mNCount;
	public int mPCount;
	
	private static final String end = "\n";

	public void alloc(GL10 _gl,int _pCount){
		GL11 gl = (GL11)_gl;
		mVbo = new int[1];
		gl.glGenBuffers(1,mVbo,0);
		mVertices = GraphicUtil.getVertices(_pCount*3*3);
		mNormals = GraphicUtil.getNormals(_pCount*3*3);
		// Byte sizes: three vertices per triangle, three floats each, four bytes per float, so 2
		// triangles give 72 bytes.
		mVCount = _pCount*3*3*4;
		mNCount = _pCount*3*3*4;
		mPCount = _pCount;
	}
	
	public void bufferData(GL10 _gl){
		mVerticesBuffer = GraphicUtil.makeVerticesBuffer(mVertices);
		mNormalsBuffer = GraphicUtil.makeNormalsBuffer(mNormals);
		GL11 gl = (GL11)_gl;
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, mVbo[0]);
		// Allocates room for both arrays first, then fills positions at offset 0 and normals right
		// after them at byte offset mVCount.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, mVCount + mNCount, null,GL11.GL_STATIC_DRAW);
		gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, 0, mVCount, mVerticesBuffer);
		gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, mVCount, mNCount, mNormalsBuffer);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}
	
	public void draw(GL10 _gl){
		GL11 gl = (GL11)_gl;
		    
	    gl.glBindBuffer(GL11.GL_ARRAY_BUFFER,mVbo[0]);
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
	    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 0);
	    // With a buffer bound, the last argument is a byte offset into it, so normals start where
	    // the positions end.
	    gl.glNormalPointer(GL10.GL_FLOAT, 0, mVCount);
	    gl.glColor4f(1.0F,1.0F,1.0F,1.0F);
	    gl.glEnable(GL10.GL_TEXTURE_2D);
	    gl.glBindTexture(GL10.GL_TEXTURE_2D,mTexture);

	    gl.glDrawArrays(GL10.GL_TRIANGLES, 0, mPCount*3);
	    gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	    // The vertex array stays enabled after drawing; only normals and texturing are switched
	    // off here.
	    gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	    gl.glDisable(GL10.GL_TEXTURE_2D);
			
	}
	
	public void delete(GL10 _gl){
		GL11 gl = (GL11)_gl;
		gl.glDeleteBuffers(1,mVbo,0);
	}
	
	public void loadFromFile(GL10 gl,String _filePath){
		StringBuffer b = new StringBuffer();
		try{
			InputStream is = Global.mainActivity.getAssets().open(_filePath);
			BufferedReader breader = new BufferedReader(new InputStreamReader(is));
			do {
				String line_data;
				if((line_data = breader.readLine()) == null) break;
				if(line_data.length() == 0) continue;
				b.append(line_data);
				b.append(end);
			} while(true);
			breader.close();
			
		}catch(IOException e){
			throw new RuntimeException(e);
		}
		String line[] = b.toString().split(end);
		// Each non-empty line is one vertex as x,y,z,nx,ny,nz and three lines make a triangle; six
		// lines give pcount 2 and arrays of 18 floats.
		int pcount = line.length/3;
		alloc(gl,pcount);
		String[] val;
		int v = 0;
		int n = 0;
		for(String _line : line){
			val = _line.split(",");
			mVertices[v++] = Float.parseFloat(val[0]);
			mVertices[v++] = Float.parseFloat(val[1]);
			mVertices[v++] = Float.parseFloat(val[2]);
			mNormals[n++] = Float.parseFloat(val[3]);
			mNormals[n++] = Float.parseFloat(val[4]);
			mNormals[n++] = Float.parseFloat(val[5]);
		}
		
		bufferData(gl);
	}
	
	
}
